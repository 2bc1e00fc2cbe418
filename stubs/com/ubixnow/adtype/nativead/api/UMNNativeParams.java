// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.nativead.api.UMNNativeParams: the native request.
package com.ubixnow.adtype.nativead.api;

import java.util.Map;

public class UMNNativeParams {
    String slotId;
    int width, height, adStyle;
    Map<String, Object> extra;

    public static class Builder {
        private final UMNNativeParams params = new UMNNativeParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setWidth(int w) {
            params.width = w;
            return this;
        }

        public Builder setHeight(int h) {
            params.height = h;
            return this;
        }

        public Builder setAdStyle(int style) {
            params.adStyle = style;
            return this;
        }

        public Builder setExtra(Map<String, Object> extra) {
            params.extra = extra;
            return this;
        }

        public UMNNativeParams build() {
            return params;
        }
    }
}
