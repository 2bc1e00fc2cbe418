/*
 * Utilities for an ad layer that works with several ad SDKs. They translate platform names to and
 * from numeric and string codes, and reduce a config list to one entry per platform group. They
 * report bidding wins and losses to each SDK's ad object and read bid prices from SDK ad objects
 * and price lists. They cache the last shown native ad in preferences so a repeat can be detected.
 * Every method is static and stateless apart from the preference keys written by savaLatestInfo
 * and read by CompareNativeInfo, getOpEntry and getAnimationType, so those calls must share the
 * same context and prefix to see each other's data.
 */
package com.my.adpoymer.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.CacheInfo;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.model.TTPrice;
import com.my.adpoymer.model.TTPriceEntry;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.pi.AdData;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProjectUtil {

    /**
     * Maps a platform name to a string id using one of two tables: type 1 selects the first table
     * and any other type selects the second. For example ("toutiao", 1) gives "11" and ("toutiao",
     * 2) gives "12".
     */
    public static String getPlatformId(String plant, int type) {
        if (plant != null) {
            if (type == 1) {
                if (plant.equals("gdt")) {
                    return "1";
                } else if (plant.equals("kuaishou")) {
                    return "2";
                } else if (plant.equals("qumeng")) {
                    return "3";
                } else if (plant.equals("ali")) {
                    return "4";
                } else if (plant.equals("my")) {
                    return "5";
                } else if (plant.equals("toutiao")) {
                    return "11";
                } else if (plant.equals("jingdong")) {
                    return "13";
                } else if (plant.equals("ubix")) {
                    return "15";
                } else if (plant.equals("vivo")) {
                    return "16";
                } else if (plant.equals("zhangyu")) {
                    return "18";
                }
            } else {
                // The second table has no "my", "ubix" or base "jingdong" entries; those names
                // fall through to the default below.
                if (plant.equals("gdt")) {
                    return "6";
                } else if (plant.equals("kuaishou")) {
                    return "7";
                } else if (plant.equals("qumeng")) {
                    return "8";
                } else if (plant.equals("ali")) {
                    return "9";
                } else if (plant.equals("toutiao")) {
                    return "12";
                } else if (plant.equals("jingdongzxr")) {
                    return "14";
                } else if (plant.equals("vivozxr")) {
                    return "17";
                } else if (plant.equals("zhangyuzxr")) {
                    return "19";
                }
            }
            // A non-null name that is not in the selected table gives "1", the same id as "gdt" in
            // the first table.
            return "1";
        }
        // A null name is the only way to get "10".
        return "10";
    }

    /**
     * Turns a platform name into an int code. The constant is compared against the argument, so a
     * null plant does not throw and, like any unknown name, gives 1.
     */
    public static int changePlantCode(String plant) {
        if ("gdt".equals(plant)) {
            return 1;
        }
        if ("kuaishou".equals(plant)) {
            return 3;
        }
        if ("toutiao".equals(plant)) {
            return 2;
        }
        if ("my".equals(plant)) {
            return 7;
        }
        if ("ali".equals(plant)) {
            return 5;
        }
        if ("qumeng".equals(plant)) {
            return 4;
        }
        if ("ubix".equals(plant)) {
            return 8;
        }
        if ("vivo".equals(plant)) {
            return 9;
        }
        if ("zhangyu".equals(plant)) {
            return 10;
        }
        // "zxr" variants map to the same code as their base platform
        if ("zxr".equals(plant)) {
            return 1;
        }
        if ("kuaishouzxr".equals(plant)) {
            return 3;
        }
        if ("toutiaozxr".equals(plant)) {
            return 2;
        }
        if ("alizxr".equals(plant)) {
            return 5;
        }
        if ("qumengzxr".equals(plant)) {
            return 4;
        }
        if ("ubixzxr".equals(plant)) {
            return 8;
        }
        if ("vivozxr".equals(plant)) {
            return 9;
        }
        if ("zhangyuzxr".equals(plant)) {
            return 10;
        }
        // Unknown, empty and null names all end here with code 1.
        return 1;
    }

    /**
     * Both arguments must be non-null. Every "zxr" substring is removed before comparing, so
     * "kuaishouzxr" and "kuaishou" both reduce to "kuaishou" and match.
     */
    private static boolean areHomologous(String platform1, String platform2) {
        // 将两个平台名称都移除 "zxr" 后进行比较
        String p1 = platform1.replace("zxr", "");
        String p2 = platform2.replace("zxr", "");
        // The two suffix checks compare the unstripped names, so they only add matches when a
        // "zxr" also appears somewhere other than the end.
        return p1.equals(p2) || platform1.equals(p2 + "zxr") || platform2.equals(p1 + "zxr");
    }

    /**
     * Gives the group key used when no platform already kept is homologous, for example "vivozxr"
     * becomes "vivo".
     */
    private static String generateGroupKey(String platformId) {
        // 去掉 "zxr" 后的部分作为组键，确保同源平台有相同的键
        return platformId.replace("zxr", "");
    }

    /**
     * Returns the key of the first kept platform that is homologous to platformId, or builds a
     * fresh key when none is. The map is a HashMap, so iteration order is not defined, but each
     * group holds one entry.
     */
    private static String findGroupKey(String platformId, Map<String, String> priorityPlatforms) {
        // Only the incoming id is lower-cased; the stored values keep the case they had in the
        // config.
        platformId = platformId.toLowerCase();
        // Each value is the platform id of the config that was kept for that group.
        for (Map.Entry<String, String> entry : priorityPlatforms.entrySet()) {
            String groupKey = entry.getKey();
            if (areHomologous(platformId, entry.getValue())) {
                return groupKey;
            }
        }
        // 如果没有找到同源平台，返回当前平台 ID
        return generateGroupKey(platformId);
    }

    /**
     * Keeps the first config of each homologous platform group, in list order, until count configs
     * are kept. For example [kuaishou, kuaishouzxr, gdt] with count 2 gives [kuaishou, gdt],
     * because kuaishouzxr falls into the kuaishou group. A count of 0 or less gives an empty list.
     * Each config's platform id must be non-null.
     */
    public static List<ConfigResponseModel.Config> processPlatforms(List<ConfigResponseModel.Config> originalList, int count) {
        List<ConfigResponseModel.Config> result = new ArrayList<>();
        // Maps each group key to the platform id of the config that was kept for it.
        Map<String, String> priorityPlatforms = new HashMap<>();

        for (ConfigResponseModel.Config config : originalList) {
            String platformId = config.getPlatformId();
            // Configs that are skipped still have their group looked up, but nothing is recorded
            // for them.
            String groupKey = findGroupKey(platformId, priorityPlatforms);

            // 如果这个组的平台ID尚未被添加，则添加并标记为已处理
            if (!priorityPlatforms.containsKey(groupKey) && result.size() < count) {
                result.add(config);
                priorityPlatforms.put(groupKey, platformId);
            }
        }

        return result;
    }

    /**
     * Tells the ad object's SDK that its bid lost, passing the winning price. When the gap is
     * small and winrate is non-zero, the winning price is raised first. Calls with a winPrice of
     * zero or less do nothing.
     */
    public static void biddingloss(Object adObject, int winPrice, int lossPrice, double winrate, double ecpmbase, double ecpmlossbase) {
        if (winPrice > 0) {
            // The gap between winPrice and lossPrice as a percent of winPrice. For example 1000
            // and 900 give 10.
            double diff = ((winPrice - lossPrice) / (double) winPrice) * 100;
            try {
                // The percent gap is compared against ecpmbase divided by 100. For example
                // winPrice 1000, lossPrice 1000 and ecpmbase 50 give a gap of 0, which passes.
                if (Math.abs(diff) <= ecpmbase / 100 && winrate != 0) {
                    // Scales the winning price up by ecpmbase percent and truncates it to an int.
                    // For example 1000 with ecpmbase 50 becomes 1500.
                    winPrice = (int) (winPrice * (ecpmbase / 100 + 1));
                }
                if (adObject != null) {
                    // The first matching instanceof test decides the SDK. GDT types go to
                    // BiddingC2SUtils with mode 1 set just before the report. Kuaishou types go to
                    // KsBIddingC2SUtils with mode 2. CSJ types get loss(winPrice, null, null).
                    // Qumeng's IMultiAdObject gets lossNotice with "101", and its instanceof test
                    // runs only after DeviceUtils.isCheckPusClass returns true for that class
                    // name.
                    if (adObject instanceof SplashAD) {
                        BiddingC2SUtils.setReportBiddingWinLoss(1);
                        BiddingC2SUtils.reportBiddingWinLoss((SplashAD) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof NativeUnifiedADData) {
                        BiddingC2SUtils.setReportBiddingWinLoss(1);
                        BiddingC2SUtils.reportBiddingWinLoss((NativeUnifiedADData) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof UnifiedBannerView) {
                        BiddingC2SUtils.setReportBiddingWinLoss(1);
                        BiddingC2SUtils.reportBiddingWinLoss((UnifiedBannerView) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof UnifiedInterstitialAD) {
                        BiddingC2SUtils.setReportBiddingWinLoss(1);
                        BiddingC2SUtils.reportBiddingWinLoss((UnifiedInterstitialAD) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof NativeExpressADView) {
                        BiddingC2SUtils.setReportBiddingWinLoss(1);
                        BiddingC2SUtils.reportBiddingWinLoss((NativeExpressADView) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof RewardVideoAD) {
                        BiddingC2SUtils.setReportBiddingWinLoss(1);
                        BiddingC2SUtils.reportBiddingWinLoss((RewardVideoAD) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof KsSplashScreenAd) {
                        KsBIddingC2SUtils.setReportBiddingWinLoss(2);
                        KsBIddingC2SUtils.reportBiddingWinLoss((KsSplashScreenAd) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof KsNativeAd) {
                        KsBIddingC2SUtils.setReportBiddingWinLoss(2);
                        KsBIddingC2SUtils.reportBiddingWinLoss((KsNativeAd) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof KsInterstitialAd) {
                        KsBIddingC2SUtils.setReportBiddingWinLoss(2);
                        KsBIddingC2SUtils.reportBiddingWinLoss((KsInterstitialAd) adObject, winPrice, lossPrice);
                    }else if (adObject instanceof KsFeedAd) {
                        KsBIddingC2SUtils.setReportBiddingWinLoss(2);
                        KsBIddingC2SUtils.reportBiddingWinLoss((KsFeedAd) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof KsRewardVideoAd) {
                        KsBIddingC2SUtils.setReportBiddingWinLoss(2);
                        KsBIddingC2SUtils.reportBiddingWinLoss((KsRewardVideoAd) adObject, winPrice, lossPrice);
                    } else if (adObject instanceof CSJSplashAd) {
                        ((CSJSplashAd) adObject).loss((double) winPrice, null, null);
                    } else if (adObject instanceof TTFeedAd) {
                        ((TTFeedAd) adObject).loss((double) winPrice, null, null);
                    } else if (adObject instanceof TTNativeExpressAd) {
                        ((TTNativeExpressAd) adObject).loss((double) winPrice, null, null);
                    } else if (adObject instanceof TTFullScreenVideoAd) {
                        ((TTFullScreenVideoAd) adObject).loss((double) winPrice, null, null);
                    } else if (adObject instanceof TTRewardVideoAd) {
                        ((TTRewardVideoAd) adObject).loss((double) winPrice, null, null);
                    } else if (DeviceUtils.isCheckPusClass("com.qumeng.advlib.core.IMultiAdObject") && adObject instanceof IMultiAdObject) {
                        ((IMultiAdObject) adObject).lossNotice((int) winPrice , "101", "");
                    }
                }
            } catch (Exception e) {
                // Any exception thrown by the price math or an SDK call is printed and swallowed,
                // so no report is retried.
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the ad object's SDK that its bid won. Depending on the SDK it passes the second price,
     * which may be adjusted first. A null adObject matches no instanceof test and reports nothing,
     * and a winPrice of zero or less does nothing.
     */
    public static void biddingWin(Object adObject, int winPrice, int lossPrice, double winrate, double ecpmbase, double ecpmlossbase) {
        if (winPrice > 0) {
            try {
                // Adjustment only happens when ecpmbase is below ecpmlossbase and winrate is
                // non-zero. The negated comparison is also true when either value is NaN.
                if (!(ecpmbase >= ecpmlossbase) && winrate != 0) {
                    double diff = ((winPrice - lossPrice) / (double) winPrice) * 100;
                    // rate is a fraction, for example winrate 30 and ecpmbase 10 give 0.2.
                    double rate = (winrate - ecpmbase) / 100;
                    // When the percent gap is at least rate, the second price is reset from
                    // winPrice. For example winPrice 1000, lossPrice 500 and rate 0.2 give a gap
                    // of 50, so lossPrice becomes (int)(1000 * 0.8) = 800.
                    if (!(Math.abs(diff) < rate)) {
                        lossPrice = (int) (winPrice * (1 - rate));
                    }
                }
                // Uses the same dispatch order as biddingloss, but with GDT mode 0 and Kuaishou
                // mode 10. CSJ ads get win(lossPrice) and Qumeng gets winNotice(lossPrice), so
                // those SDKs receive the second price rather than the winning one.
                if (adObject instanceof SplashAD) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    BiddingC2SUtils.reportBiddingWinLoss((SplashAD) adObject, winPrice, lossPrice);
                } else if (adObject instanceof NativeUnifiedADData) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    BiddingC2SUtils.reportBiddingWinLoss((NativeUnifiedADData) adObject, winPrice, lossPrice);
                } else if (adObject instanceof UnifiedBannerView) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    BiddingC2SUtils.reportBiddingWinLoss((UnifiedBannerView) adObject, winPrice, lossPrice);
                } else if (adObject instanceof UnifiedInterstitialAD) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    BiddingC2SUtils.reportBiddingWinLoss((UnifiedInterstitialAD) adObject, winPrice, lossPrice);
                } else if (adObject instanceof NativeExpressADView) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    BiddingC2SUtils.reportBiddingWinLoss((NativeExpressADView) adObject, winPrice, lossPrice);
                } else if (adObject instanceof RewardVideoAD) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    BiddingC2SUtils.reportBiddingWinLoss((RewardVideoAD) adObject, winPrice, lossPrice);
                } else if (adObject instanceof KsSplashScreenAd) {
                    // Kuaishou win reports use mode 10, unlike the mode 2 used on the loss path.
                    KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                    KsBIddingC2SUtils.reportBiddingWinLoss((KsSplashScreenAd) adObject, winPrice, lossPrice);
                } else if (adObject instanceof KsNativeAd) {
                    KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                    KsBIddingC2SUtils.reportBiddingWinLoss((KsNativeAd) adObject, winPrice, lossPrice);
                } else if (adObject instanceof KsInterstitialAd) {
                    KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                    KsBIddingC2SUtils.reportBiddingWinLoss((KsInterstitialAd) adObject, winPrice, lossPrice);
                } else if (adObject instanceof KsRewardVideoAd) {
                    KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                    KsBIddingC2SUtils.reportBiddingWinLoss((KsRewardVideoAd) adObject, winPrice, lossPrice);
                } else if (adObject instanceof KsFeedAd) {
                    KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                    KsBIddingC2SUtils.reportBiddingWinLoss((KsFeedAd) adObject, winPrice, lossPrice);
                } else if (adObject instanceof CSJSplashAd) {
                    ((CSJSplashAd) adObject).win((double) lossPrice);
                } else if (adObject instanceof TTFeedAd) {
                    ((TTFeedAd) adObject).win((double) lossPrice);
                } else if (adObject instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) adObject).win((double) lossPrice);
                } else if (adObject instanceof TTFullScreenVideoAd) {
                    ((TTFullScreenVideoAd) adObject).win((double) lossPrice);
                } else if (adObject instanceof TTRewardVideoAd) {
                    ((TTRewardVideoAd) adObject).win((double) lossPrice);
                } else if (DeviceUtils.isCheckPusClass("com.qumeng.advlib.core.IMultiAdObject") && adObject instanceof IMultiAdObject) {
                    ((IMultiAdObject) adObject).winNotice(lossPrice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true when an ad looks the same as the one last stored by savaLatestInfo under the
     * same PREFIX. The stored platform name must equal plant first. Any exception, such as a null
     * plant or a null cached field, gives false.
     */
    public static boolean CompareNativeInfo(Context context, String PREFIX, String plant, Object adObject, String adTitle, String adDesc, String adUrl, int type) {
        try {
            // Reads the name key first, so a cache written for a different platform never gets
            // parsed.
            if (plant.equals(PreferanceUtil.getString(context, PREFIX + "latest_plat_name"))) {
                String latest = PreferanceUtil.getString(context, PREFIX + "latest_native");
                if (!"".equals(latest)) {
                    // The cached JSON is rebuilt into a CacheInfo, which includes the serialized
                    // ad object that the GDT branch casts back to AdData.
                    CacheInfo cacheInfo = JsonResolver.fromJson(latest, CacheInfo.class);
                    // Type 1 supports only "gdt", compared by equalsAdData, and "toutiao",
                    // compared by title and description. Every other platform returns false.
                    if (type == 1) {
                        if (plant.equals("gdt")) {
                            if (adObject instanceof AdData) {
                                return ((AdData) adObject).equalsAdData((AdData) cacheInfo.getAdobject());
                            } else {
                                return false;
                            }
                        } else if (plant.equals("toutiao")) {
                            return cacheInfo.getAdtitle().equals(adTitle) && cacheInfo.getAddesc().equals(adDesc);
                        } else {
                            return false;
                        }
                    } else {
                        // For other types a matching non-empty URL is enough. Otherwise both title
                        // and description must match.
                        if (!"".equals(cacheInfo.getAdurl()) && cacheInfo.getAdurl().equals(adUrl)) {
                            return true;
                        }
                        if (cacheInfo.getAdtitle().equals(adTitle) && cacheInfo.getAddesc().equals(adDesc)) {
                            return true;
                        }
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Stores the ad as JSON under PREFIX + "latest_native" and its platform under PREFIX +
     * "latest_plat_name". These are the two keys CompareNativeInfo reads. If serialization throws,
     * neither key is written.
     */
    public static void savaLatestInfo(Context context, String PREFIX, String plantName, Object adObject, String adTitle, String adDesc, String adUrl, int adType) {
        try {
            CacheInfo cacheInfo = new CacheInfo(plantName, adObject, adTitle, adDesc, adUrl, adType);
            String latest = JsonResolver.toJson(cacheInfo, CacheInfo.class);
            // Writes the payload before the name, so a name is stored only after its payload has
            // been written.
            PreferanceUtil.saveString(context, PREFIX + "latest_native", latest);
            PreferanceUtil.saveString(context, PREFIX + "latest_plat_name", plantName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "price" entry from a CSJ ad's media extra info map, trying five ad types in turn.
     * A missing map, a missing or empty price, an unsupported type or a thrown exception all give
     * 0.
     */
    public static int getCsjBestEcpm(Object object) {
        try {
            if (object instanceof CSJSplashAd) {
                if (((CSJSplashAd) object).getMediaExtraInfo() != null && ((CSJSplashAd) object).getMediaExtraInfo().get("price") != null && !"".equals(((CSJSplashAd) object).getMediaExtraInfo().get("price"))) {
                    // The (int) cast on an Object unboxes an Integer. A value of any other type
                    // throws ClassCastException, which is caught, so the method returns 0.
                    return (int) ((CSJSplashAd) object).getMediaExtraInfo().get("price");
                }
            } else if (object instanceof TTFullScreenVideoAd) {
                if (((TTFullScreenVideoAd) object).getMediaExtraInfo() != null && ((TTFullScreenVideoAd) object).getMediaExtraInfo().get("price") != null && !"".equals(((TTFullScreenVideoAd) object).getMediaExtraInfo().get("price"))) {
                    return (int) ((TTFullScreenVideoAd) object).getMediaExtraInfo().get("price");
                }
            } else if (object instanceof TTNativeExpressAd) {
                if (((TTNativeExpressAd) object).getMediaExtraInfo() != null && ((TTNativeExpressAd) object).getMediaExtraInfo().get("price") != null && !"".equals(((TTNativeExpressAd) object).getMediaExtraInfo().get("price"))) {
                    return (int) ((TTNativeExpressAd) object).getMediaExtraInfo().get("price");
                }
            } else if (object instanceof TTRewardVideoAd) {
                if (((TTRewardVideoAd) object).getMediaExtraInfo() != null && ((TTRewardVideoAd) object).getMediaExtraInfo().get("price") != null && !"".equals(((TTRewardVideoAd) object).getMediaExtraInfo().get("price"))) {
                    return (int) ((TTRewardVideoAd) object).getMediaExtraInfo().get("price");
                }
            } else if (object instanceof TTFeedAd) {
                if (((TTFeedAd) object).getMediaExtraInfo() != null && ((TTFeedAd) object).getMediaExtraInfo().get("price") != null && !"".equals(((TTFeedAd) object).getMediaExtraInfo().get("price"))) {
                    return (int) ((TTFeedAd) object).getMediaExtraInfo().get("price");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Turns a Qumeng error message into a code string. Messages starting with "UNKNOWN_ERROR" give
     * "1000002". JSON messages give their "err_code". Messages starting with "1000001" give that
     * code. Anything else gives "1000002".
     */
    public static String changeQmMsg(String msg) {
        try {
            if (msg != null) {
                if (msg.startsWith("UNKNOWN_ERROR")) {
                    return "1000002";
                } else if (msg.startsWith("{")) {
                    // A JSON message without "err_code", or one that is malformed, throws, and the
                    // catch returns "1000002".
                    JSONObject res = new JSONObject(msg);
                    return res.getString("err_code");
                } else {
                    if (msg.startsWith("1000001")) {
                        return "1000001";
                    } else {
                        return "1000002";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "1000002";
        }
        // Reached only for a null message.
        return "1000002";
    }

    /**
     * Parses as a double and then truncates toward zero, so "12.9" gives 12, "-3.7" gives -3 and
     * "5" gives 5. Null, empty or unparseable input gives 0.
     */
    public static int convertStringToInt(String str) {
        int num = 0;
        try {
            if (str != null && !"".equals(str)) {
                // The narrowing cast turns NaN into 0 and clamps values outside the int range to
                // Integer.MIN_VALUE or Integer.MAX_VALUE.
                num = (int) Double.parseDouble(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static String getIdreportPlatformName(String plantId) {
        // Inverse of getPlatformIdreport for ids "1" to "27", except "10", which maps to no name.
        // A null id throws NullPointerException, because switching on a null String does.
        switch (plantId) {
            case "1":
                return "gdt";
            case "2":
                return "kuaishou";
            case "3":
                return "qumeng";
            case "4":
                return "ali";
            case "5":
                return "my";
            case "6":
                return "zxr";
            case "7":
                return "kuaishouzxr";
            case "8":
                return "qumengzxr";
            case "9":
                return "alizxr";
            case "11":
                return "toutiao";
            case "12":
                return "toutiaozxr";
            case "13":
                return "jingdong";
            case "14":
                return "jingdongzxr";
            case "15":
                return "ubix";
            case "16":
                return "vivo";
            case "17":
                return "vivozxr";
            case "18":
                return "zhangyu";
            case "19":
                return "zhangyuzxr";
            case "20":
                return "baidu";
            case "21":
                return "baiduzxr";
            case "22":
                return "ms";
            case "23":
                return "beizi";
            case "24":
                return "huawei";
            case "25":
                return "huaweizxr";
            case "26":
                return "wf";
            case "27":
                return "wfzxr";
            // Ids not in the table, including "10", give an empty string.
            default:
                return "";
        }
    }

    /**
     * Maps a platform name to its report id using a single table. Unlike getPlatformId, "zxr" maps
     * to "6" here. For every name listed, getIdreportPlatformName maps the id back to the same
     * name.
     */
    public static String getPlatformIdreport(String plant) {
        if (plant != null) {
            if (plant.equals("gdt")) {
                return "1";
            } else if (plant.equals("kuaishou")) {
                return "2";
            } else if (plant.equals("qumeng")) {
                return "3";
            } else if (plant.equals("ali")) {
                return "4";
            } else if (plant.equals("my")) {
                return "5";
            } else if (plant.equals("zxr")) {
                return "6";
            } else if (plant.equals("kuaishouzxr")) {
                return "7";
            } else if (plant.equals("qumengzxr")) {
                return "8";
            } else if (plant.equals("alizxr")) {
                return "9";
            } else if (plant.equals("toutiao")) {
                return "11";
            } else if (plant.equals("toutiaozxr")) {
                return "12";
            } else if (plant.equals("jingdong")) {
                return "13";
            } else if (plant.equals("jingdongzxr")) {
                return "14";
            } else if (plant.equals("ubix")) {
                return "15";
            } else if (plant.equals("vivo")) {
                return "16";
            } else if (plant.equals("vivozxr")) {
                return "17";
            } else if (plant.equals("zhangyu")) {
                return "18";
            } else if (plant.equals("zhangyuzxr")) {
                return "19";
            } else if (plant.equals("baidu")) {
                return "20";
            } else if (plant.equals("baiduzxr")) {
                return "21";
            } else if (plant.equals("ms")) {
                return "22";
            } else if (plant.equals("beizi")) {
                return "23";
            } else if (plant.equals("huawei")) {
                return "24";
            } else if (plant.equals("huaweizxr")) {
                return "25";
            } else if (plant.equals("wf")) {
                return "26";
            } else if (plant.equals("wfzxr")) {
                return "27";
            }else {
                // Unknown names are returned as they are, so an id that is already numeric passes
                // through unchanged.
                return plant;
            }
        }
        // Null maps to "10", which getIdreportPlatformName turns into an empty name.
        return "10";
    }

    /**
     * Loads the OpEntry stored as JSON under placeId + "op_config". When the stored string is
     * empty or parsing throws, it returns a newly constructed default OpEntry instead.
     */
    public static OpEntry getOpEntry(Context context, String placeId) {
        try {
            String op = PreferanceUtil.getString(context, placeId + "op_config");
            if (!"".equals(op)) {
                return JsonResolver.fromJson(op, OpEntry.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OpEntry();
    }

    /**
     * Reads the same placeId + "op_config" entry as getOpEntry but returns only its getAt() value.
     * Empty data or any exception gives 0.
     */
    public static int getAnimationType(Context context, String placeId) {
        try {
            String op = PreferanceUtil.getString(context, placeId + "op_config");
            if (!op.equals("")) {
                OpEntry opEntry = JsonResolver.fromJson(op, OpEntry.class);
                return opEntry.getAt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the highest price in the entry's list, truncated to an int, for example 12.8 gives
     * 12. A null entry, or a null or empty list, gives 0.
     */
    public static int getTTPrice(TTPriceEntry list) {
        int price = 0;
        if (list == null) {
            return 0;
        }
        try {
            List<TTPrice> ttPriceLis = list.getTtPriceLis();
            if (ttPriceLis != null && ttPriceLis.size() > 0) {
                TTPrice bestPrice = null;
                // Double.MIN_VALUE is the smallest positive double, so only prices above zero can
                // be chosen. A list whose prices are all zero or less gives 0.
                double maxPrice = Double.MIN_VALUE;

                for (TTPrice ttPrice : ttPriceLis) {
                    // The strict comparison keeps the first entry among equal highest prices.
                    if (ttPrice.getPrice() > maxPrice) {
                        maxPrice = ttPrice.getPrice();
                        bestPrice = ttPrice;
                    }
                }

                if (bestPrice != null) {
                    price = (int) bestPrice.getPrice();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * The list must be non-empty. It is sorted in place from highest to lowest price, and the
     * first element becomes the returned bid. For example prices [5, 9, 7] are reordered to [9, 7,
     * 5], the bid priced 9 is returned, and [7, 5] is attached as its adx list. Collections.sort
     * is stable, so bids with equal prices keep their input order.
     */
    public static BidObject getBidObjectList(List<BidObject> bidObjList) {
        // 使用Comparator对 bidObjList 进行排序，价格从高到低
        Collections.sort(bidObjList, new Comparator<BidObject>() {
            @Override
            public int compare(BidObject bidObject1, BidObject bidObject2) {
                // Arguments are swapped against the usual order to give descending order.
                // Integer.compare avoids overflow that subtracting the two prices could cause.
                return Integer.compare(bidObject2.getPrice(), bidObject1.getPrice());
            }
        });

        // 将第一个BidObject作为主对象
        BidObject bidObject = bidObjList.get(0);
        List<BidObject> listAdx = new ArrayList<>();

        // 遍历排序后的列表，将价格较低的BidObject加入到listAdx中
        for (BidObject bid : bidObjList) {
            LogUtil.i("bidObject prices: " + bid.getPrice());
            // Compares by reference, so only the chosen object is excluded, even if another bid is
            // equal to it.
            if (bidObject != bid) {
                listAdx.add(bid);
            }
        }

        // 如果listAdx不为空，设置主对象的补充列表
        if (!listAdx.isEmpty()) {
            // A single-element list leaves the bid's adx list untouched rather than setting an
            // empty one.
            bidObject.setAdxListInfo(listAdx);
        }

        return bidObject;
    }

    /**
     * True only for a non-null view that DeviceUtils reports as not covered and with
     * getVisibilityPercents of at least 60. The null check comes first, so the DeviceUtils calls
     * never receive null.
     */
    public static boolean isViewClick(View view) {
        return view != null && !DeviceUtils.isViewCovered(view) && DeviceUtils.getVisibilityPercents(view) >= 60;
    }

    /**
     * Picks one of eight status codes. middle_status 1 selects 8601 to 8604 and any other value
     * selects 8605 to 8608. Within each half, apwinner then mwinner choose the code, so (1, false,
     * true) gives "8603" and (0, true, false) gives "8606".
     */
    public static String getImpStatus(int middle_status, boolean apwinner, boolean mwinner) {
        if (middle_status == 1) {
            if (apwinner) {
                if (mwinner) {
                    return "8601";
                } else {
                    return "8602";
                }
            } else {
                if (mwinner) {
                    return "8603";
                } else {
                    return "8604";
                }
            }
        } else {
            if (apwinner) {
                if (mwinner) {
                    return "8605";
                } else {
                    return "8606";
                }
            }else {
                if (mwinner) {
                    return "8607";
                } else {
                    return "8608";
                }
            }
        }
    }

    /**
     * True only when the TelephonyManager service is available and the SIM state is exactly
     * SIM_STATE_READY.
     */
    public static boolean hasSimCard(Context context) {
        boolean result = true;
        TelephonyManager telephonyManager = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // Absent, locked and unknown SIM states all count as no SIM.
            if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                result = false;
            }
        }else {
            result = false;
        }
        return result;
    }

    /**
     * 根据手机分辨率从dp转成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. For example
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way. For example 100 px at density 3 gives 33.33 + 0.5 = 33.83, which
        // truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpVal
     * @return
     */
    public static int dp2px(Context context, float dpVal) {
        // Uses the same formula as dip2px, so both give the same result.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidthInPx(Context context) {
        // Uses the application context's metrics, so any Context can be passed.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕的高度px
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    public static int getScreenHeightInPx(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Detaches a view from its parent so it can be added to another container. ViewGroup.addView
     * throws IllegalStateException for a child that already has a parent.
     */
    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child. Any other parent, such as a window's root,
        // is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static int getStatusBarHeight(Context context) {
        try {
            int height = 0;
            // Looks up the platform's "status_bar_height" dimension resource. An id of 0 means it
            // does not exist, and the height stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
            return height;
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when a resource lookup throws.
        return 0;
    }
}
