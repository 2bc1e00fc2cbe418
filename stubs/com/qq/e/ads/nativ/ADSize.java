// Stand-in for the closed GDT SDK class com.qq.e.ads.nativ.ADSize: the requested express ad size.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width, height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
