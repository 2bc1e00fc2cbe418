// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.splash.api.UMNSplashParams: the splash request.
package com.ubixnow.adtype.splash.api;

public class UMNSplashParams {
    String slotId;
    int width, height;

    public static class Builder {
        private final UMNSplashParams params = new UMNSplashParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setSplashWidth(int w) {
            params.width = w;
            return this;
        }

        public Builder setSplashHeight(int h) {
            params.height = h;
            return this;
        }

        public UMNSplashParams build() {
            return params;
        }
    }
}
