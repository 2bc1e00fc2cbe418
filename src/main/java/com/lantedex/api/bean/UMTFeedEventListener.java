/*
 * Host callback for a feed ad's display events: show, click, dismiss and failure to show.
 */
package com.lantedex.api.bean;

public interface UMTFeedEventListener {
    void onAdShow();

    void onAdClick();

    void onAdDismiss();

    void onShowError(UMTErrorInfo errorInfo);
}
