/*
 * Wraps a UMTVideo for its URL, duration, dimensions and size, with empty-string or 0 fallbacks
 * when it is null, and carries a separately supplied cover image.
 */
package com.cat.sdk.bean;

import com.lantedex.api.bean.UMTVideo;

public class ADMVideo {

    private UMTVideo umtVideo;
    /**
     * Given by the caller rather than read from the video, so it may be null while the video is
     * set, and the reverse.
     */
    private ADMImage videoCoverImgInfo;

    public ADMVideo(UMTVideo umtVideo ,ADMImage videoCoverImgInfo){
        this.umtVideo =umtVideo;
        this.videoCoverImgInfo =videoCoverImgInfo;
    }



    public String getVideoUrl() {
        if(umtVideo!=null){
            return umtVideo.getVideoUrl();
        }
        return "";

    }


    public long getVideoDuration(){
        if(umtVideo!=null){
            return umtVideo.getVideoDuration();
        }
        return 0;

    }

    public int getVideoHeight(){
        if(umtVideo!=null){
            return umtVideo.getVideoHeight();
        }
        return 0;
    }


    public int getVideoWidth(){
        if(umtVideo!=null){
            return umtVideo.getVideoWidth();
        }
        return 0;
    }

    public long getVideoSize(){
        if(umtVideo!=null){
            return umtVideo.getVideoSize();
        }
        return 0;
    }

    public ADMImage  getVideoCoverImgInfo(){
        return videoCoverImgInfo;
    }
}
