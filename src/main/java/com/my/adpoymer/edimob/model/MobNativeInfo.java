package com.my.adpoymer.edimob.model;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.manager.MobAdEntrance;

/**
 * One creative of the own ADX, as the ADX answers it: texts, images, the landing URL, the price,
 * the splash layout type and how long it shows. onDisplay / onClick send its trackings.
 */
public class MobNativeInfo {
    private String adId = "";
    private String title = "";
    private String desc = "";
    private String iconUrl = "";
    private String imgUrl = "";
    private String clickUrl = "";
    private int price;
    private int type;
    private int showTime = 5000;
    private transient String slotId = "";
    private transient boolean displayed;
    private transient boolean rendered;

    public String getAdId() { return adId; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getIconUrl() { return iconUrl; }
    public String getImgUrl() { return imgUrl; }
    public String getClickUrl() { return clickUrl; }
    public int getPrice() { return price; }
    public int getType() { return type; }
    public int getShowTime() { return showTime; }
    public String getSlotId() { return slotId; }
    public void setSlotId(String slotId) { this.slotId = slotId; }

    /** Whether a view of this creative is already on screen (only one may be). */
    public synchronized boolean markRendered() {
        if (rendered) {
            return false;
        }
        rendered = true;
        return true;
    }

    /** Sends the impression tracking, once. */
    public void onDisplay(Context context, ViewGroup container) {
        if (displayed) {
            return;
        }
        displayed = true;
        MobAdEntrance.getInstance().track(this, "imp");
    }

    /** Sends the click tracking. */
    public void onClick(Context context) {
        MobAdEntrance.getInstance().track(this, "click");
    }
}
