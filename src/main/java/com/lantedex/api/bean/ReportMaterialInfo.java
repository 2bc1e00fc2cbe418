package com.lantedex.api.bean;

/**
 * One creative of a loaded ad, sent to the material audit: type 1 image, 2 video (with its
 * cover image).
 */
public class ReportMaterialInfo {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final String url;
    private final int type;
    private String videoCoverImgUrl;

    public ReportMaterialInfo(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public void setVideoCoverImgUrl(String videoCoverImgUrl) {
        this.videoCoverImgUrl = videoCoverImgUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getVideoCoverImgUrl() {
        return videoCoverImgUrl;
    }
}
