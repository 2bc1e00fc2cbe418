/*
 * Read-only view of a self-rendered feed ad's content. An adapter implements it, and the host
 * obtains it through UMTFeedAd.getMaterial. The host lays out the text, images and media view
 * itself, then passes its layout to register.
 */
package com.lantedex.api.bean;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Material of a self-rendered feed ad, for the host to lay out.
 */
public interface UMTFeedMaterial {
    String getTitle();

    String getDescription();

    String getSource();

    int getInteractionType();

    boolean isVideo();

    /**
     * A view supplied by the network for the ad's media, which the host places inside its own
     * layout.
     */
    View getAdMediaView();

    UMTImage getMainImgInfo();

    UMTVideo getVideoInfo();

    UMTImage getIconMaterialInfo();

    UMTImage getLogoMaterialInfo();

    List<UMTImage> getImageList();

    Map<String, Object> getExtraInfo();

    UMTAdnExtraInfo getAdnExtraInfo();

    String getCTAText();

    double getAppScore();

    int getAdPatternType();

    String getDownloadCountText();

    double getAppPrice();

    String getAppPackageName();

    DownloadAppInfo getDownloadAppInfo();

    /**
     * Details of the app that the ad offers for download.
     */
    interface DownloadAppInfo {
        String getAppName();

        String getAppVersionName();

        String getAppPublisher();

        String getPrivacyAgreementUrl();

        String getPermissionUrl();

        String getFunctionUrl();

        long getAppSize();
    }
}
