// Stand-in for the closed Kuaishou SDK class com.kwad.sdk.api.model.NativeAdExtraData (only stored).
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    private boolean enableShake;

    public void setEnableShake(boolean enable) {
        enableShake = enable;
    }
}
