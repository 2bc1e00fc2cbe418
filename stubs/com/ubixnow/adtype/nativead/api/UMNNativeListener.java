// Stand-in for the closed UBiX SDK interface com.ubixnow.adtype.nativead.api.UMNNativeListener.
package com.ubixnow.adtype.nativead.api;

import com.ubixnow.core.api.UMNError;

public interface UMNNativeListener {
    void onLoaded(UMNNativeAdBean bean);

    void onError(UMNError error);
}
