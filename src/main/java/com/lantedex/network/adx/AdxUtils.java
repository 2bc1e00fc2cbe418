/*
 * Turns an ad object's "material_info" JSON string into a list of ReportMaterialInfo entries, each
 * a URL with a type. createMaterialInfo takes the extra map from one of three ad classes and
 * passes the string to getUrl. getUrl tries image URLs first, then a single video URL, then the
 * first creative nested under adInfo.
 */
package com.lantedex.network.adx;

import android.text.TextUtils;

import com.lantedex.api.bean.ReportMaterialInfo;
import com.ubixnow.adtype.nativead.api.UMNNativeAdBean;
import com.ubixnow.adtype.splash.api.UMNSplashInfo;
import com.ubixnow.core.bean.UMNAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdxUtils {

    /**
     * Returns null for null input or an unrecognised class; for a known class the result is never
     * null, though it is empty when the map lacks the key.
     */
    public static List<ReportMaterialInfo> createMaterialInfo(Object adData) {
        if (adData != null) {
            if (adData instanceof UMNSplashInfo) {
                return getUrl(((UMNSplashInfo) adData).extraMap.get("material_info"));
            } else if (adData instanceof UMNAdInfo) {
                return getUrl(((UMNAdInfo) adData).extraMap.get("material_info"));
            } else if (adData instanceof UMNNativeAdBean) {
                return getUrl(((UMNNativeAdBean) adData).extraMap.get("material_info"));
            }
        }
        return null;
    }

    /**
     * Always returns a list. Null input, malformed JSON or any exception while reading (such as a
     * non-string in image_urls or a missing adMaterialInfo) yields whatever entries were added
     * before the failure.
     */
    private static List<ReportMaterialInfo> getUrl(String obj) {
        List<ReportMaterialInfo> materialInfoList = new ArrayList<>();
        if (obj != null) {
            try {
                JSONObject materialInfo = new JSONObject(obj);
                JSONArray image_urls = materialInfo.optJSONArray("image_urls");
                String video_url = materialInfo.optString("video_url");
                // Image URLs take priority: if the array is non-empty, video_url and adInfo are
                // ignored even when every element is empty. Each non-empty string becomes a type 1
                // entry, while video_url becomes type 2.
                if (image_urls != null && image_urls.length() > 0) {
                    for (int i = 0; i < image_urls.length(); i++) {
                        String url = (String) image_urls.get(i);
                        if (!TextUtils.isEmpty(url)) {
                            materialInfoList.add(new ReportMaterialInfo(url, 1));
                        }
                    }
                } else if (!TextUtils.isEmpty(video_url)) {
                    materialInfoList.add(new ReportMaterialInfo(video_url, 2));
                } else {
                    // Only the first element of adInfo and the first element of its
                    // materialFeature are read.
                    JSONArray adInfo = materialInfo.optJSONArray("adInfo");
                    if (adInfo != null && adInfo.length() > 0) {
                        JSONObject adInfo_0 = (JSONObject) adInfo.get(0);
                        JSONObject adMaterialInfo = adInfo_0.optJSONObject("adMaterialInfo");
                        JSONArray materialFeature = adMaterialInfo.optJSONArray("materialFeature");
                        int materialType = adMaterialInfo.optInt("materialType");
                        int type = 1;
                        // material types 1 and 8 are reported as video
                        if (materialType == 1 || materialType == 8) {
                            type = 2;
                        }
                        if (materialFeature != null && materialFeature.length() > 0) {
                            JSONObject materialFeature0 = (JSONObject) materialFeature.get(0);
                            String materialUrl = materialFeature0.optString("materialUrl");
                            if (!TextUtils.isEmpty(materialUrl)) {
                                ReportMaterialInfo infoMaterialInfo = new ReportMaterialInfo(materialUrl, type);
                                // Only video entries carry a cover image; optString gives an empty
                                // string when coverUrl is absent.
                                if (type == 2) {
                                    infoMaterialInfo.setVideoCoverImgUrl(materialFeature0.optString("coverUrl"));
                                }
                                materialInfoList.add(infoMaterialInfo);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return materialInfoList;
    }
}
