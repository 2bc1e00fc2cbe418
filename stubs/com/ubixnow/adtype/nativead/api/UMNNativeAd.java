// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.nativead.api.UMNNativeAd: loadAd posts onLoaded
// with a native ad bean.
package com.ubixnow.adtype.nativead.api;

import android.content.Context;

import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.bean.UMNEcpmInfo;

import adstub.AdStandIn;

public class UMNNativeAd {
    private final UMNNativeParams params;
    private final UMNNativeListener listener;
    private final UMNEcpmInfo ecpmInfo = new UMNEcpmInfo();

    public UMNNativeAd(Context context, UMNNativeParams params, UMNNativeListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(params.slotId)) listener.onError(new UMNError("40001", "no ad"));
            else listener.onLoaded(new UMNNativeAdBean());
        });
    }

    public UMNEcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }
}
