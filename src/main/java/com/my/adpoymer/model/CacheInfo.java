/*
 * Immutable record of one shown ad: its platform, texts, URL and type, plus the live ad object.
 */
package com.my.adpoymer.model;

/**
 * The last ad shown for a platform, kept as JSON to spot a repeated creative.
 */
public class CacheInfo {
    private String plat;
    /**
     * Marked transient, so serializers that honour the keyword leave it out of the JSON, and a
     * copy read back has it null.
     */
    private transient Object adobject;
    private String adtitle;
    private String addesc;
    private String adurl;
    private int type;

    public CacheInfo(String plat, Object adObject, String title, String desc, String url, int type) {
        this.plat = plat;
        this.adobject = adObject;
        this.adtitle = title;
        this.addesc = desc;
        this.adurl = url;
        this.type = type;
    }

    public String getPlat() { return plat; }
    public Object getAdobject() { return adobject; }
    public String getAdtitle() { return adtitle; }
    public String getAddesc() { return addesc; }
    public String getAdurl() { return adurl; }
    public int getType() { return type; }
}
