// Stand-in for the closed CSJ SDK interface com.bytedance.sdk.openadsdk.TTNativeExpressAd: a banner express ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDownloadListener(TTAppDownloadListener listener);

    void render();

    View getExpressAdView();

    int getInteractionType();

    void destroy();

    Map<String, Object> getMediaExtraInfo();

    MediationBaseManager getMediationManager();

    void win(Double price);

    void loss(Double price, String reason, String winBidder);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
