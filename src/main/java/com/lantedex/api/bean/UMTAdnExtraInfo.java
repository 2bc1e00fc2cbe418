/*
 * Immutable pair of URLs a network supplies for an ad: the app download link and the landing page.
 * Both are returned exactly as given, including null.
 */
package com.lantedex.api.bean;

public class UMTAdnExtraInfo {
    private final String appDownloadUrl;
    private final String landingPageUrl;

    public UMTAdnExtraInfo(String appDownloadUrl, String landingPageUrl) {
        this.appDownloadUrl = appDownloadUrl;
        this.landingPageUrl = landingPageUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }
}
