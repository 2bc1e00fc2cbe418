package com.lantedex.api.bean;

/**
 * Video of a feed ad as the network gives it: URL and duration; its size and cover are not given
 * by the networks here (0 and null).
 */
public class UMTVideo {
    private final String videoUrl;
    private final long videoDuration;

    /**
     * @param videoDuration milliseconds
     */
    public UMTVideo(String videoUrl, long videoDuration) {
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public long getVideoSize() {
        return 0;
    }

    public UMTImage getVideoCoverImgInfo() {
        return null;
    }
}
