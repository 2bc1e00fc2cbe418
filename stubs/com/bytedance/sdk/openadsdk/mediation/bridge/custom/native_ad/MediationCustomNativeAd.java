// Stand-in for the closed CSJ GroMore class com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd:
// one ad of a custom feed network. An express ad builds its view in render() (or earlier), returns it from
// getExpressView() and reports callRenderSuccess / callAdShow / callAdClick / callDislikeSelected; the mediation
// hands it to the app as a TTFeedAd.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

public class MediationCustomNativeAd {
    private MediationCustomLoaderBase.Sink sink;
    private double biddingPrice;
    private String title, description, imageUrl;

    /** Stand-in plumbing: where this ad's reports go. */
    public final void bind(MediationCustomLoaderBase.Sink sink) {
        this.sink = sink;
    }

    public void setBiddingPrice(double price) {
        biddingPrice = price;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Express ads build or fill their view here. */
    public void render() {
    }

    public View getExpressView() {
        return null;
    }

    public void callRenderSuccess(float width, float height) {
        if (sink != null) sink.event("renderSuccess", new float[]{width, height});
    }

    public void callRenderFail(int code, String msg) {
        if (sink != null) sink.event("renderFail", code + ":" + msg);
    }

    public void callAdShow() {
        if (sink != null) sink.event("show", null);
    }

    public void callAdClick() {
        if (sink != null) sink.event("click", null);
    }

    public void callDislikeSelected(int position, String value) {
        if (sink != null) sink.event("dislike", value);
    }
}
