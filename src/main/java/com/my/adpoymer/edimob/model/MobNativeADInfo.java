/*
 * Copies a MobNativeInfo's title, description, icon, image, landing URL and price into a plain
 * object that has none of the creative's tracking methods. The copying constructor is
 * package-private, so from is the way in from other packages. The no-argument constructor leaves
 * empty strings and price 0.
 */
package com.my.adpoymer.edimob.model;

/** A self-render ad of the own ADX: texts, images and the price it won at. */
public class MobNativeADInfo {
    private String title = "";
    private String desc = "";
    private String iconUrl = "";
    private String imgUrl = "";
    private String clickUrl = "";
    private int price;

    public MobNativeADInfo() {
    }

    MobNativeADInfo(MobNativeInfo info) {
        this.title = info.getTitle();
        this.desc = info.getDesc();
        this.iconUrl = info.getIconUrl();
        this.imgUrl = info.getImgUrl();
        this.clickUrl = info.getClickUrl();
        this.price = info.getPrice();
    }

    public static MobNativeADInfo from(MobNativeInfo info) {
        return new MobNativeADInfo(info);
    }

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getIconUrl() { return iconUrl; }
    public String getImgUrl() { return imgUrl; }
    public String getClickUrl() { return clickUrl; }
    public int getPrice() { return price; }
}
