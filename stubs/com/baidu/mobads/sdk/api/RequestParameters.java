// Stand-in for the closed Baidu ad SDK class com.baidu.mobads.sdk.api.RequestParameters: request settings (only stored).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * BaiduNativeManager and SplashAd never read these settings, unlike the Baidu SDK, which sends
 * them with the ad request.
 */
public class RequestParameters {
    int width, height;
    final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final RequestParameters params = new RequestParameters();

        public Builder setWidth(int w) {
            params.width = w;
            return this;
        }

        public Builder setHeight(int h) {
            params.height = h;
            return this;
        }

        public Builder addExtra(String key, String value) {
            params.extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return params;
        }
    }
}
