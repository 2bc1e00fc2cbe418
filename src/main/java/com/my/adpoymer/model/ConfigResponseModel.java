/*
 * Holds one parsed config answer: space-wide values on the outer class and one Config per platform
 * in data. Apart from requestId, the outer fields have getters only, so no method here writes them
 * after parsing. Each Config is mutable and carries both the server's values and state written
 * back during loading and bidding. Transient fields keep live SDK objects and views beside the
 * parsed values without entering the JSON.
 */
package com.my.adpoymer.model;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The config server's answer for one space: the platforms to try ({@link Config} entries in
 * {@code data}) and the space-wide settings. Filled by JsonResolver from the response body, so the
 * field names are the JSON keys.
 */
public class ConfigResponseModel {
    /**
     * Starts at -1, so an answer whose body lacks the key reads as -1 rather than 0.
     */
    private int code = -1;
    private String msg = "";
    /**
     * Starts as an empty list, so a body without data yields no platforms rather than null.
     */
    private List<Config> data = new ArrayList<>();
    /**
     * brt and rpr default to 1 when the body omits them; every other number on the outer class
     * defaults to 0.
     */
    private double brt = 1;
    private int ocv;
    private int to;
    private int allt;
    /**
     * Null when the body has no op section; callers of getOpEntry must check for it.
     */
    private OpEntry opEntry;
    private long com;
    private double rpr = 1;
    private int JT;
    private int tc;
    private int mp;
    private int configtimeout;
    /** Set by AdManager.parseJson: the id of the request this answer belongs to. */
    private String requestId = "";

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    /**
     * Replaces a null list with a new empty one and stores it, so callers always receive a list
     * and later calls see that same instance.
     */
    public List<Config> getData() { return data == null ? (data = new ArrayList<>()) : data; }
    public double getBrt() { return brt; }
    public int getOcv() { return ocv; }
    public int getTo() { return to; }
    public int getAllt() { return allt; }
    public OpEntry getOpEntry() { return opEntry; }
    public long getCom() { return com; }
    public double getRpr() { return rpr; }
    public int getJT() { return JT; }
    public int getTc() { return tc; }
    public int getMp() { return mp; }
    public int getConfigtimeout() { return configtimeout; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }

    /**
     * One platform entry of a space: which network (platformId) with which ids, price and layout.
     * Bidding code writes the load state and prices back into it.
     */
    public static class Config {
        // identity
        private String platformId = "";
        /**
         * The string ids start empty, so an entry whose JSON lacks one reads as an empty string,
         * not null.
         */
        private String uid = "";
        private String appId = "";
        /**
         * appKey has no setter; its value comes only from the parsed JSON.
         */
        private String appKey = "";
        private String adSpaceId = "";
        private String spaceId = "";
        /**
         * Separate from the outer requestId; setting one does not touch the other.
         */
        private String requestId = "";
        // price / bidding
        private int price;
        /**
         * Starts at -1, unlike price and standbyPirce at 0, so a current price never set reads as
         * -1.
         */
        private int currentPirce = -1;
        private int standbyPirce;
        private int outPrice;
        /**
         * cb, priority, weight, WT, rqps and rc have getters but no setters here, so they keep
         * their parsed or default values.
         */
        private int cb;
        private int priority;
        /**
         * weight defaults to 1 rather than 0 when the JSON omits it.
         */
        private int weight = 1;
        /**
         * cbrt and rpr default to 1 and, unlike the outer rpr, can be overwritten through setCbrt
         * and setRpr.
         */
        private double cbrt = 1;
        private double rpr = 1;
        /**
         * bidding, loaded and isrequested start false and are changed by the loading code through
         * their setters; nothing in this class resets them.
         */
        private boolean bidding;
        private boolean loaded;
        private boolean isrequested;
        private int WT;
        // timing
        private int fetchDelay;
        private long adqingqiuTime;
        private int requestTimeout;
        private int rqps;
        private int rc;
        // render
        private int drawType;
        private int width;
        private int height;
        /**
         * Written at run time through setters, while width and height above come only from the
         * JSON.
         */
        private float expressWidth;
        private float expressHigh;
        private int containerMeasuredWidth;
        private int jb;
        private int adstyle;
        private String renderDrawingType = "";
        private int renderSonIMType;
        private int sc;
        /**
         * adCounts defaults to 1 when the JSON omits it; setAdCounts can change it later.
         */
        private int adCounts = 1;
        /**
         * The boolean switches from here down to canop are read-only: they start false and only
         * the parsed JSON sets them.
         */
        private boolean templateDrawSwitch;
        private boolean templatePlatformSwitch;
        private boolean csjdraw;
        private boolean gdtfull;
        private boolean jdopenzxr;
        private boolean dedupe;
        private boolean canop;
        private int cac;
        private int at;
        /**
         * Read through getAdConversionStatus, not an is-prefixed getter like the other booleans.
         */
        private boolean adConversionStatus;
        private int adFetchAdOnly;
        private int mp;
        // creative
        private String adtitle = "";
        private String addesc = "";
        private String adimageurl = "";
        // video
        private int videoRewardAmount;
        private String videoRewardName = "";
        private int videoType;
        private String videoUserId = "";
        // reporting
        private int tc;
        /**
         * failCode and failMessage are written together, and only by onFailMessage.
         */
        private int failCode;
        private String failMessage = "";
        // run-time objects, never part of the JSON
        private transient Object object;
        private transient View aDExposureView;
        /**
         * Raw lists whose element type is not fixed here, so callers cast what they read.
         */
        private transient List gdtNativeData;
        private transient List ksNativeData;
        private transient List<AdConfigModel> adConfigModelList;
        private transient ArrayList<MyNativeADInfo> myUnifiedAdViews;
        /**
         * Public and without accessors, so callers assign and read it directly.
         */
        public transient ViewGroup viewGroup;

        public String getPlatformId() { return platformId; }
        public void setPlatformId(String platformId) { this.platformId = platformId; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppKey() { return appKey; }
        public String getAdSpaceId() { return adSpaceId; }
        public void setAdSpaceId(String adSpaceId) { this.adSpaceId = adSpaceId; }
        public String getSpaceId() { return spaceId; }
        public void setSpaceId(String spaceId) { this.spaceId = spaceId; }
        public String getRequestId() { return requestId; }
        public void setRequestId(String requestId) { this.requestId = requestId; }

        public int getPrice() { return price; }
        public void setPrice(int price) { this.price = price; }
        public int getCurrentPirce() { return currentPirce; }
        public void setCurrentPirce(int currentPirce) { this.currentPirce = currentPirce; }
        public int getStandbyPirce() { return standbyPirce; }
        public void setStandbyPirce(int standbyPirce) { this.standbyPirce = standbyPirce; }
        public int getOutPrice() { return outPrice; }
        public void setOutPrice(int outPrice) { this.outPrice = outPrice; }
        public int getCb() { return cb; }
        public int getPriority() { return priority; }
        public int getWeight() { return weight; }
        public double getCbrt() { return cbrt; }
        public void setCbrt(double cbrt) { this.cbrt = cbrt; }
        public double getRpr() { return rpr; }
        public void setRpr(double rpr) { this.rpr = rpr; }
        public boolean isBidding() { return bidding; }
        public void setBidding(boolean bidding) { this.bidding = bidding; }
        public boolean isLoaded() { return loaded; }
        public void setLoaded(boolean loaded) { this.loaded = loaded; }
        public boolean isIsrequested() { return isrequested; }
        public void setIsrequested(boolean isrequested) { this.isrequested = isrequested; }
        public int getWT() { return WT; }

        public int getFetchDelay() { return fetchDelay; }
        public void setFetchDelay(int fetchDelay) { this.fetchDelay = fetchDelay; }
        public long getAdqingqiuTime() { return adqingqiuTime; }
        public void setAdqingqiuTime(long adqingqiuTime) { this.adqingqiuTime = adqingqiuTime; }
        public int getRequestTimeout() { return requestTimeout; }
        public void setRequestTimeout(int requestTimeout) { this.requestTimeout = requestTimeout; }
        public int getRqps() { return rqps; }
        public int getRc() { return rc; }

        public int getDrawType() { return drawType; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public float getExpressWidth() { return expressWidth; }
        public void setExpressWidth(float expressWidth) { this.expressWidth = expressWidth; }
        public float getExpressHigh() { return expressHigh; }
        public void setExpressHigh(float expressHigh) { this.expressHigh = expressHigh; }
        public int getContainerMeasuredWidth() { return containerMeasuredWidth; }
        public void setContainerMeasuredWidth(int w) { this.containerMeasuredWidth = w; }
        public int getJb() { return jb; }
        public int getAdstyle() { return adstyle; }
        public void setAdstyle(int adstyle) { this.adstyle = adstyle; }
        public String getRenderDrawingType() { return renderDrawingType; }
        public void setRenderDrawingType(String renderDrawingType) { this.renderDrawingType = renderDrawingType; }
        public int getRenderSonIMType() { return renderSonIMType; }
        public void setRenderSonIMType(int renderSonIMType) { this.renderSonIMType = renderSonIMType; }
        public int getSc() { return sc; }
        public void setSc(int sc) { this.sc = sc; }
        public int getAdCounts() { return adCounts; }
        public void setAdCounts(int adCounts) { this.adCounts = adCounts; }
        public boolean isTemplateDrawSwitch() { return templateDrawSwitch; }
        public boolean isTemplatePlatformSwitch() { return templatePlatformSwitch; }
        public boolean isCsjdraw() { return csjdraw; }
        public boolean isGdtfull() { return gdtfull; }
        public boolean isJdopenzxr() { return jdopenzxr; }
        public boolean isDedupe() { return dedupe; }
        public boolean isCanop() { return canop; }
        public int getCac() { return cac; }
        public int getAt() { return at; }
        public boolean getAdConversionStatus() { return adConversionStatus; }
        public void setAdConversionStatus(boolean s) { this.adConversionStatus = s; }
        public int getAdFetchAdOnly() { return adFetchAdOnly; }
        public void setAdFetchAdOnly(int adFetchAdOnly) { this.adFetchAdOnly = adFetchAdOnly; }
        public int getMp() { return mp; }
        public void setMp(int mp) { this.mp = mp; }

        public String getAdtitle() { return adtitle; }
        public void setAdtitle(String adtitle) { this.adtitle = adtitle; }
        public String getAddesc() { return addesc; }
        public void setAddesc(String addesc) { this.addesc = addesc; }
        public String getAdimageurl() { return adimageurl; }
        public void setAdimageurl(String adimageurl) { this.adimageurl = adimageurl; }

        public int getVideoRewardAmount() { return videoRewardAmount; }
        public String getVideoRewardName() { return videoRewardName; }
        public int getVideoType() { return videoType; }
        public String getVideoUserId() { return videoUserId; }

        public int getTc() { return tc; }
        public void setTc(int tc) { this.tc = tc; }

        /** Records the last failure of this entry: its code and message. */
        public void onFailMessage(int code, String message) {
            this.failCode = code;
            // Prefixes the code to the message: onFailMessage(3, "timeout") stores failCode 3 and
            // failMessage "3:timeout"; a null message gives "3:null".
            this.failMessage = code + ":" + message;
        }
        public int getFailCode() { return failCode; }
        public String getFailMessage() { return failMessage; }
        /** Same stored text as getFailMessage. */
        public String getADFailMessage() { return failMessage; }

        /**
         * Holds the platform's loaded ad as a plain Object; callers cast it to the SDK type they
         * expect.
         */
        public Object getObject() { return object; }
        public void setObject(Object object) { this.object = object; }
        public View getADExposureView() { return aDExposureView; }
        public void setADExposureView(View view) { this.aDExposureView = view; }
        public List getGdtNativeData() { return gdtNativeData; }
        public void setGdtNativeData(List gdtNativeData) { this.gdtNativeData = gdtNativeData; }
        public List getKsNativeData() { return ksNativeData; }
        public void setKsNativeData(List ksNativeData) { this.ksNativeData = ksNativeData; }
        public List<AdConfigModel> getAdConfigModelList() { return adConfigModelList; }
        /**
         * Stores the list given, not a copy, so later changes to it show through
         * getAdConfigModelList.
         */
        public void setAdConfigModelList(List<AdConfigModel> list) { this.adConfigModelList = list; }
        public ArrayList<MyNativeADInfo> getMyUnifiedAdViews() { return myUnifiedAdViews; }
        public void setMyUnifiedAdViews(ArrayList<MyNativeADInfo> list) { this.myUnifiedAdViews = list; }
    }
}
