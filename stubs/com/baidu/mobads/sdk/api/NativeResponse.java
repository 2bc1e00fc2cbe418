// Stand-in for the closed Baidu ad SDK interface com.baidu.mobads.sdk.api.NativeResponse: a self-render feed ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getBaiduLogoUrl();

    List<String> getMultiPicUrls();

    int getMainPicWidth();

    int getMainPicHeight();

    String getVideoUrl();

    int getDuration();

    MaterialType getMaterialType();

    int getAdActionType();

    String getActButtonString();

    String getBrandName();

    String getPublisher();

    String getAppPackage();

    String getAppVersion();

    long getAppSize();

    String getAppPrivacyLink();

    String getAppPermissionLink();

    String getAppFunctionLink();

    int getDownloadStatus();

    String getECPMLevel();

    boolean isReady(Context context);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    /**
     * This stub's enum has only NORMAL and VIDEO; the Baidu SDK's MaterialType also has HTML.
     */
    enum MaterialType {
        NORMAL, VIDEO
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
