/*
 * Host callback for a feed load: one list of ads on success, or one error.
 */
package com.lantedex.api.bean;

public interface UMTFeedAdListener {
    void onAdLoaded(java.util.List<UMTFeedAd> ads);

    void onError(UMTErrorInfo errorInfo);
}
