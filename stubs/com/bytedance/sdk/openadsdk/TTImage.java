// Stand-in for the closed CSJ SDK class com.bytedance.sdk.openadsdk.TTImage: an image of a feed ad.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final int width, height;
    private final String url;

    public TTImage(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }
}
