/*
 * Immutable image reference of a feed ad: a URL plus an optional size, with helpers that read the
 * URL.
 */
package com.lantedex.api.bean;

import android.graphics.Bitmap;

public class UMTImage {
    private final String imgUrl;
    private final int width;
    private final int height;

    public UMTImage(String imgUrl) {
        // The size is left at 0 by 0.
        this(imgUrl, 0, 0);
    }

    public UMTImage(String imgUrl, int width, int height) {
        this.imgUrl = imgUrl;
        this.width = width;
        this.height = height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The image is not downloaded by the SDK: the host loads getImgUrl().
     */
    public Bitmap getImgBitMap() {
        return null;
    }

    /**
     * Last path segment of the URL.
     */
    public String getName() {
        if (imgUrl == null) {
            return "";
        }
        String path = imgUrl;
        // The query is removed first, so a slash inside it cannot cut the name short.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // With no slash, lastIndexOf gives -1 and the whole path is returned. For example,
        // a/b/c.png?x=1 gives c.png, and a URL that ends in a slash gives an empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
