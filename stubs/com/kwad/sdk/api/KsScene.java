// Stand-in for the closed Kuaishou SDK class com.kwad.sdk.api.KsScene: the request description.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

public class KsScene {
    final long posId;
    int adNum = 1, screenOrientation;
    NativeAdExtraData extraData;

    KsScene(long posId) {
        this.posId = posId;
    }

    public void setAdNum(int n) {
        adNum = n;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int n) {
            scene.adNum = n;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            scene.screenOrientation = orientation;
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData data) {
            scene.extraData = data;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
