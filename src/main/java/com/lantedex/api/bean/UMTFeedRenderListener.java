/*
 * Result of rendering an express feed ad, which UMTFeedAd.render starts.
 */
package com.lantedex.api.bean;

public interface UMTFeedRenderListener {
    void onAdRenderSucc();

    void onAdRenderFail(UMTErrorInfo errorInfo);
}
