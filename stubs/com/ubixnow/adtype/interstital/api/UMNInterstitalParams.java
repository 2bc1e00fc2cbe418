// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.interstital.api.UMNInterstitalParams (SDK spelling).
package com.ubixnow.adtype.interstital.api;

public class UMNInterstitalParams {
    String slotId;
    int width, height;

    public static class Builder {
        private final UMNInterstitalParams params = new UMNInterstitalParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder setInterstitalWidth(int w) {
            params.width = w;
            return this;
        }

        public Builder setInterstitalHeight(int h) {
            params.height = h;
            return this;
        }

        public UMNInterstitalParams build() {
            return params;
        }
    }
}
