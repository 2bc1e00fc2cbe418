/*
 * Turns a network ad object into the image creatives sent for the material audit, which
 * QMFeedAdapter reports before its load success.
 */
package com.lantedex.network.qumeng;

import com.lantedex.api.bean.ReportMaterialInfo;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Creatives of a QuMeng ad for the material audit.
 */
public class QMUtils {

    public static List<ReportMaterialInfo> createMaterialInfo(IMultiAdObject ad) {
        List<ReportMaterialInfo> list = new ArrayList<>();
        // A null ad gives an empty list, never null.
        if (ad == null) {
            return list;
        }
        try {
            List<String> urls = ad.getImageUrls();
            if (urls != null) {
                for (String url : urls) {
                    if (url != null && !url.isEmpty()) {
                        list.add(new ReportMaterialInfo(url, ReportMaterialInfo.TYPE_IMAGE));
                    }
                }
            }
            // The app logo is used only as a fallback when no non-empty image URL was found; for
            // example, image URLs [null, ""] leave the list empty, so the logo is added.
            if (list.isEmpty() && ad.getAppLogoUrl() != null && !ad.getAppLogoUrl().isEmpty()) {
                list.add(new ReportMaterialInfo(ad.getAppLogoUrl(), ReportMaterialInfo.TYPE_IMAGE));
            }
        } catch (Throwable ignored) {
            // material is optional for the audit
        }
        // If a getter throws, the entries added before the throw are still returned.
        return list;
    }
}
