/*
 * Mutable bean filled by the loading code and read by the host: texts and URLs start empty, while
 * the ad object, the linked Config and the flags start null, zero or false until their setters
 * run.
 */
package com.my.adpoymer.model;

/**
 * A self-render native ad handed to the host: its texts and images, the platform (ration) and
 * the network's own ad object (origin).
 */
public class MyNativeADInfo {
    private String title = "";
    private String desc = "";
    private String iconUrl = "";
    private String imgUrl = "";
    /**
     * ration is kept as plain text and changes only through setRation.
     */
    private String ration = "";
    private String adLogoUrl = "";
    private boolean appAd;
    /**
     * Typed Object, so the host must cast it to the SDK type it expects.
     */
    private Object origin;
    private int mPosition;
    /**
     * Starts false; nothing in this class changes it except setShow.
     */
    private boolean show;
    /**
     * Points at the Config entry itself, not a copy, so changes made to that entry are visible
     * through getmBean.
     */
    private ConfigResponseModel.Config mBean;
    private int adtype;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getRation() { return ration; }
    public void setRation(String ration) { this.ration = ration; }
    public String getAdLogoUrl() { return adLogoUrl; }
    public void setAdLogoUrl(String adLogoUrl) { this.adLogoUrl = adLogoUrl; }
    public boolean isAppAd() { return appAd; }
    public void setAppAd(boolean appAd) { this.appAd = appAd; }
    public Object getOrigin() { return origin; }
    public void setOrigin(Object origin) { this.origin = origin; }
    public int getmPosition() { return mPosition; }
    public void setmPosition(int mPosition) { this.mPosition = mPosition; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public ConfigResponseModel.Config getmBean() { return mBean; }
    public void setmBean(ConfigResponseModel.Config mBean) { this.mBean = mBean; }
    public int getAdtype() { return adtype; }
    public void setAdtype(int adtype) { this.adtype = adtype; }
}
