/*
 * Presents one feed ad to callers by holding the UMTFeedMaterial it came from, plus
 * already-wrapped image, video, download and extra-info objects and a FrameLayout for display.
 * Getters backed by the material null-check it and fall back to an empty string, 0, false, null or
 * a fresh map. Getters for the pre-wrapped parts return the stored reference as is. The express
 * flag is set separately after construction and is not derived from the material.
 */
package com.cat.sdk.bean;

import android.view.View;
import android.widget.FrameLayout;

import com.lantedex.api.bean.UMTFeedMaterial;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADMFeedAd {


    /**
     * Source for the text, type, media view, price and score getters; null when the view-only
     * constructor was used.
     */
    private UMTFeedMaterial umtFeedMaterial;
    private DownloadAppInfo downloadAppInfo;
    private ADMImage mainImgInfo;
    private ADMVideo videoInfo;
    private ADMImage iconMaterialInfo;
    private ADMImage logoMaterialInfo;
    private List<ADMImage> imageList;
    private ADMAdnExtraInfo admAdnExtraInfo;
    private FrameLayout feedAdView;
    /**
     * Boxed, so getExpressAd returns null until setExpressAd is called, and unboxing that into a
     * boolean would throw NullPointerException.
     */
    private Boolean expressAd;

    public ADMFeedAd(UMTFeedMaterial umtFeedMaterial, DownloadAppInfo downloadAppInfo,
                     ADMImage mainImgInfo, ADMVideo videoInfo, ADMImage iconMaterialInfo,
                     ADMImage logoMaterialInfo, List<ADMImage> imageList, ADMAdnExtraInfo admAdnExtraInfo,
                      FrameLayout feedAdView){
        this.umtFeedMaterial =umtFeedMaterial;
        this.downloadAppInfo= downloadAppInfo;
        this.mainImgInfo =mainImgInfo;
        this.videoInfo =videoInfo;
        this.iconMaterialInfo =iconMaterialInfo;
        this.logoMaterialInfo=logoMaterialInfo;
        this.imageList =imageList;
        this.admAdnExtraInfo =admAdnExtraInfo;
        this.feedAdView =feedAdView;
    }

    /**
     * Leaves every field but the view null. The material getters then return their defaults, and
     * the getters for download info, images, video and extra info return null, so callers must
     * check them.
     */
    public ADMFeedAd(FrameLayout feedAdView){
        this.feedAdView =feedAdView;
    }

    public Boolean getExpressAd() {
        return expressAd;
    }

    public void setExpressAd(Boolean expressAd) {
        this.expressAd = expressAd;
    }

    public FrameLayout getFeedAdView() {
        return feedAdView;
    }



    public String getTitle(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getTitle();
        }
        return "";
    }

    public String getDescription(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getDescription();
        }
        return "";
    }


    public String getSource(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getSource();
        }
        return "";
    }

    public int getInteractionType(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getInteractionType();
        }
        // 0 is the fallback with no material, so it cannot be told apart from a material that
        // reports 0.
        return 0;
    }


    public boolean isVideo(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.isVideo();
        }
        return false;
    }




    public DownloadAppInfo getDownloadAppInfo() {
        return downloadAppInfo;
    }


    public View getAdMediaView(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getAdMediaView();
        }
        // Unlike the string getters, the fallback here is null, so a caller adding this view must
        // check it first.
        return null;
    }


    public ADMImage getMainImgInfo() {
        return mainImgInfo;
    }

    public ADMVideo getVideoInfo() {
        return videoInfo;
    }

    public ADMImage getIconMaterialInfo() {
        return iconMaterialInfo;
    }

    public ADMImage getLogoMaterialInfo() {
        return logoMaterialInfo;
    }

    public List<ADMImage> getImageList() {
        return imageList;
    }

    public Map<String,Object> getExtraInfo(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getExtraInfo();
        }
        // A new empty map is made on each call, so anything put into it is not kept on this
        // object.
        return new HashMap<>();
    }

    public ADMAdnExtraInfo getAdnExtraInfo() {
        return admAdnExtraInfo;
    }


    public String getCTAText(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getCTAText();
        }

        return "";
    }

    public double getAppScore(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getAppScore();
        }

        return 0;
    }

    public int getAdPatternType(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getAdPatternType();
        }
        return 0;
    }

    public String getDownloadCountText(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getDownloadCountText();
        }

        return "";
    }

    public double getAppPrice(){
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getAppPrice();
        }

        return 0;
    }

    public String getAppPackageName() {
        if(umtFeedMaterial!=null){
            return umtFeedMaterial.getAppPackageName();
        }
        else {
            return "";
        }
    }
}
