// Stand-in for the closed UBiX SDK material (texts and image) of a native ad.
package com.ubixnow.adtype.nativead.api;

import com.ubixnow.core.api.UbixStub;

public class UMNNativeMaterial {
    public String getTitle() {
        return "UBiX native title";
    }

    public String getDescriptionText() {
        return "UBiX native description";
    }

    public String getMainImageUrl() {
        return UbixStub.AD.imageUrl();
    }
}
