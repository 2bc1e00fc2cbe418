/*
 * Pulls a title, description and main image URL out of a network's self-render ad object by
 * testing its concrete type, falling back to icons or names where a network gives no main image or
 * title. Lists and JD native wrappers are unwrapped to their first element, and an unmatched, null
 * or failing object yields all three fields as empty strings.
 */
package com.my.adpoymer.view;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.kwad.sdk.api.KsNativeAd;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qumeng.advlib.core.IMultiAdObject;
import com.ubixnow.adtype.nativead.api.UMNNativeAdBean;

import java.util.List;

/**
 * The texts and main image of a network's self-render ad object, whatever the network, so one
 * view can render them all.
 */
public class AdMaterial {
    /**
     * Never null: set replaces null with "", and an unmatched ad keeps these defaults.
     */
    public String title = "";
    public String desc = "";
    public String imageUrl = "";

    public static AdMaterial of(Object ad) {
        AdMaterial m = new AdMaterial();
        // Each set call evaluates all of its getters first, so a getter that throws leaves every
        // field empty rather than half filled.
        try {
            if (ad instanceof NativeUnifiedADData) {
                NativeUnifiedADData d = (NativeUnifiedADData) ad;
                // GDT uses the icon URL when the main image URL is null or empty.
                m.set(d.getTitle(), d.getDesc(), empty(d.getImgUrl()) ? d.getIconUrl() : d.getImgUrl());
            } else if (ad instanceof KsNativeAd) {
                KsNativeAd d = (KsNativeAd) ad;
                // Kuaishou takes the first image of the list, else the app icon; the title is the
                // product name unless that is empty, then the app name.
                String image = d.getImageList() != null && !d.getImageList().isEmpty()
                        ? d.getImageList().get(0).getImageUrl() : d.getAppIconUrl();
                m.set(empty(d.getProductName()) ? d.getAppName() : d.getProductName(), d.getAdDescription(), image);
            } else if (ad instanceof TTFeedAd) {
                TTFeedAd d = (TTFeedAd) ad;
                // Pangle has no fallback: with no images the image URL stays empty.
                String image = d.getImageList() != null && !d.getImageList().isEmpty()
                        ? d.getImageList().get(0).getImageUrl() : "";
                m.set(d.getTitle(), d.getDescription(), image);
            } else if (ad instanceof IMultiAdObject) {
                IMultiAdObject d = (IMultiAdObject) ad;
                m.set(d.getTitle(), d.getDesc(), first(d.getImageUrls()));
            } else if (ad instanceof JADNative) {
                List<JADMaterialData> list = ((JADNative) ad).getDataList();
                if (list != null && !list.isEmpty()) {
                    // Recurses on the first data item, which lands in the JADMaterialData branch;
                    // an empty or null list returns empty material.
                    return of(list.get(0));
                }
            } else if (ad instanceof JADMaterialData) {
                JADMaterialData d = (JADMaterialData) ad;
                m.set(d.getTitle(), d.getDescription(), first(d.getImageUrls()));
            } else if (ad instanceof NativeResponse) {
                NativeResponse d = (NativeResponse) ad;
                m.set(d.getTitle(), d.getDesc(), d.getImageUrl());
            } else if (ad instanceof UMNNativeAdBean) {
                UMNNativeAdBean d = (UMNNativeAdBean) ad;
                if (d.getMaterial() != null) {
                    m.set(d.getMaterial().getTitle(), d.getMaterial().getDescriptionText(), d.getMaterial().getMainImageUrl());
                }
            } else if (ad instanceof MobNativeInfo) {
                MobNativeInfo d = (MobNativeInfo) ad;
                m.set(d.getTitle(), d.getDesc(), d.getImgUrl());
            } else if (ad instanceof List && !((List<?>) ad).isEmpty()) {
                // An empty list skips this branch and returns empty material; otherwise the first
                // element is handled as if it were passed directly.
                return of(((List<?>) ad).get(0));
            }
        } catch (Exception e) {
            // a network object without material: keep the empty texts
        }
        return m;
    }

    private void set(String title, String desc, String imageUrl) {
        this.title = title == null ? "" : title;
        this.desc = desc == null ? "" : desc;
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String first(List<String> list) {
        return list == null || list.isEmpty() ? "" : list.get(0);
    }
}
