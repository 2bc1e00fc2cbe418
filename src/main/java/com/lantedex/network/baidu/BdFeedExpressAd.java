/*
 * Adapts one network express response to the bean. renderView installs a listener that maps the
 * SDK's render, exposure, click and close callbacks onto the bean's call methods, then starts the
 * render. The outcome reaches the host only through those callbacks. Destroy just drops the
 * response, after which the bean reports no view and not ready.
 */
package com.lantedex.network.baidu;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

/**
 * Wraps one Baidu ExpressResponse (render type 1): renderView lets the SDK render its template
 * view, which then reports exposure, click and close.
 */
public class BdFeedExpressAd extends UMTCustomFeedAdBean {
    public static final String TAG = "BdFeedExpressAd";
    private ExpressResponse expressResponse;

    public void init(ExpressResponse expressResponse) {
        this.expressResponse = expressResponse;
    }

    @Override
    public void renderView() {
        // With no response, no render starts and no outcome is ever reported.
        if (expressResponse == null) {
            return;
        }
        // Set before render() so callbacks fired during the render find the listener.
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                showLog(TAG, "onAdRenderSuccess");
                callRenderSucc();
            }

            @Override
            public void onAdRenderFail(View view, String reason, int code) {
                showLoge(TAG, "onAdRenderFail code:" + code + " msg:" + reason);
                // The int code becomes a string; because the first outcome wins, a failure after
                // success is dropped.
                callRenderFail(code + "", reason);
            }

            @Override
            public void onAdExposed() {
                showLog(TAG, "onAdExposed");
                callAdShow();
            }

            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClick");
                callAdClick();
            }

            @Override
            public void onAdClose() {
                showLog(TAG, "onAdClose");
                callAdDismiss();
            }
        });
        expressResponse.render();
    }

    @Override
    public View getExpressView() {
        return expressResponse == null ? null : expressResponse.getExpressAdView();
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo) {
        // The template view handles its own clicks.
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Ready as long as a response is held; onDestroy clears it.
        return expressResponse != null ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public long getBiddingPrice() {
        if (isClientBidding() && expressResponse != null) {
            // The SDK's eCPM level string is rounded to a whole number, and an unparsable value
            // bids 0.
            return getIntegerValue(expressResponse.getECPMLevel());
        }
        return 0;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }

    @Override
    public void onDestroy() {
        expressResponse = null;
    }
}
