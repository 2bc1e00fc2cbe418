// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.interstital.api.UMNInterstitalAd: loadAd posts
// onAdLoadSuccess; show puts a "UBiX interstitial" overlay with a close control over the activity.
package com.ubixnow.adtype.interstital.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.api.UbixStub;
import com.ubixnow.core.bean.UMNAdInfo;
import com.ubixnow.core.bean.UMNEcpmInfo;

import adstub.AdStandIn;

public class UMNInterstitalAd {
    private final UMNInterstitalParams params;
    private final UMNInterstitalListener listener;
    private final UMNEcpmInfo ecpmInfo = new UMNEcpmInfo();
    private View overlay;

    public UMNInterstitalAd(Context context, UMNInterstitalParams params, UMNInterstitalListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(params.slotId)) listener.onError(new UMNError("40001", "no ad"));
            else listener.onAdLoadSuccess(new UMNAdInfo());
        });
    }

    public void show(Activity activity) {
        overlay = UbixStub.AD.showFullScreen(activity, "interstitial", listener::onAdExposure, listener::onAdClicked, listener::onAdDismiss);
    }

    public UMNEcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }

    public void destroy() {
        AdStandIn.detach(overlay);
    }
}
