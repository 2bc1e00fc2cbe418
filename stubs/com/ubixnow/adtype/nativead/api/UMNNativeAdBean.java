// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.nativead.api.UMNNativeAdBean: a loaded native ad
// (the app renders its material itself).
package com.ubixnow.adtype.nativead.api;

import com.ubixnow.core.bean.UMNAdInfo;

public class UMNNativeAdBean extends UMNAdInfo {
    private final UMNNativeMaterial material = new UMNNativeMaterial();

    public UMNNativeMaterial getMaterial() {
        return material;
    }
}
