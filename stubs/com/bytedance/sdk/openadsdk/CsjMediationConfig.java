// Stand-in for the closed CSJ GroMore mediation config (what the GroMore console would serve): which code ids
// are served by a custom network, named by the class of its loader, with the network's slot id, the bidding
// type and the custom adapter JSON handed to the loader. Code ids not listed get plain CSJ stand-in ads.
// One entry a line: codeId|loaderClass|adnSlotId|biddingType|customAdapterJson. The system property
// stub.csj.mediation (same format) adds entries or replaces those with the same code id.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

import java.util.LinkedHashMap;
import java.util.Map;

final class CsjMediationConfig {
    static final String CONFIG =
            "gm_ks_splash|com.my.adpoymer.adapter.csj.ks.KsCustomSplashLoader|9010001|1|{\"type\":1,\"drawtype\":1,\"appid\":\"90100\",\"pd\":150}\n"
                    + "gm_ks_native_splash|com.my.adpoymer.adapter.csj.ks.KsCustomSplashLoader|9010002|1|{\"type\":2,\"drawtype\":1,\"appid\":\"90100\",\"pd\":150}\n"
                    + "gm_ks_interstitial|com.my.adpoymer.adapter.csj.ks.KsCustomInterstitialLoader|9010003|1|{\"type\":1,\"drawtype\":1,\"appid\":\"90100\",\"pd\":150}\n"
                    + "gm_qm_splash|com.my.adpoymer.adapter.csj.qumeng.QMCustomSplash|9020001|1|{\"type\":1,\"drawtype\":1,\"pd\":120}\n"
                    + "gm_qm_interstitial|com.my.adpoymer.adapter.csj.qumeng.QMCustomIntersitialLoader|9020002|1|{\"type\":1,\"drawtype\":1,\"pd\":120}\n"
                    + "gm_qm_reward|com.my.adpoymer.adapter.csj.qumeng.QMCustomRewardLoader|9020003|1|{\"type\":1,\"drawtype\":1,\"pd\":120}\n"
                    + "gm_qm_feed|com.my.adpoymer.adapter.csj.qumeng.QMCustomFeedLoader|9020004|1|{\"type\":1,\"drawtype\":1,\"pd\":120}\n"
                    + "gm_qm_banner|com.my.adpoymer.adapter.csj.qumeng.QMCustomerBanner|9020005|1|{\"type\":1,\"drawtype\":1,\"pd\":120}\n";

    static final class Entry {
        final String className, adnSlotId, customAdapterJson;
        final int biddingType;

        Entry(String className, String adnSlotId, int biddingType, String customAdapterJson) {
            this.className = className;
            this.adnSlotId = adnSlotId;
            this.biddingType = biddingType;
            this.customAdapterJson = customAdapterJson;
        }

        /** A new loader of the configured class, or null when it is missing or not of the requested kind. */
        MediationCustomLoaderBase newLoader(Class<? extends MediationCustomLoaderBase> kind) {
            try {
                Class<?> c = Class.forName(className);
                if (kind == null || !kind.isAssignableFrom(c)) return null;
                return (MediationCustomLoaderBase) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                return null;
            }
        }
    }

    private CsjMediationConfig() {
    }

    static Entry find(String codeId) {
        Map<String, Entry> entries = new LinkedHashMap<>();
        parse(CONFIG, entries);
        parse(System.getProperty("stub.csj.mediation", ""), entries);
        return entries.get(codeId);
    }

    private static void parse(String text, Map<String, Entry> into) {
        for (String line : text.split("\n")) {
            String[] f = line.trim().split("\\|", 5);
            if (f.length < 4) continue;
            int bidding;
            try {
                bidding = Integer.parseInt(f[3].trim());
            } catch (NumberFormatException e) {
                bidding = 0;
            }
            into.put(f[0].trim(), new Entry(f[1].trim(), f[2].trim(), bidding, f.length > 4 ? f[4].trim() : ""));
        }
    }
}
