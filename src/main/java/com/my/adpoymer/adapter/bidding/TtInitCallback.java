/*
 * Receives the outcome of CSJ SDK initialisation for one native bidding request and, on success,
 * starts that request's feed ad load. On failure it marks the config unloaded, records the code
 * and message, and reports a result to the count listener. On success it resets the request's show
 * map, creates the ad-native loader on the request and builds a mediation slot that carries the
 * config and an empty price list. It then picks one of three loads by platform id and the draw
 * flag. Each load gets its own listener, built with this callback and the shared price entry, and
 * the fields hold what those listeners read back.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.my.adpoymer.adapter.controller.TTAdManagerHolder;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Built once per request with everything the load listeners read back through it; it does nothing
 * until the init holder calls one of its two methods.
 */
class TtInitCallback implements TTAdManagerHolder.TTAdInitListener {

    final Context context;
    final NativeReuqest nativeReuqest;
    final NativeReuqest nativeRequest; // the name CsjFeedAdListener reads
    final ConfigResponseModel.Config tasksDTO;
    final int nativecount;
    final SpreadConutListener spreadConutListener;
    final NativeKeepListener keepListener;
    final SwicthAdDisplayListener swicthAdDisplayListener;

    TtInitCallback(NativeReuqest nativeReuqest, Context context, ConfigResponseModel.Config tasksDTO, int nativecount,
                    SpreadConutListener spreadConutListener, NativeKeepListener nativeKeepListener, SwicthAdDisplayListener swicthAdDisplayListener) {
        this.nativeReuqest = nativeReuqest;
        // Both names hold the same request object, set from the one constructor argument, so a
        // write through either is seen through the other.
        this.nativeRequest = nativeReuqest;
        this.context = context;
        this.tasksDTO = tasksDTO;
        this.nativecount = nativecount;
        this.spreadConutListener = spreadConutListener;
        this.keepListener = nativeKeepListener;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
    }

    /**
     * The failure code reaches the count listener as text, e.g. code 4000 becomes "4000",
     * alongside the config's current price.
     */
    public void onFailed(int code, String message) {
        this.tasksDTO.setLoaded(false);
        this.tasksDTO.onFailMessage(code, message);
        LogUtil.i("csj load onFailed code :" + code + ",messages: " + message);
        this.spreadConutListener.onHasResult(this.tasksDTO, this.tasksDTO.getPrice(), 1, code + "");
    }

    public void onSuccess() {
        // A fresh map on each successful init, so entries from an earlier load on this request are
        // dropped.
        nativeReuqest.mapofshow = new HashMap<>();
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        nativeReuqest.mTTAdNative = ttAdManager.createAdNative(context);
        TTPriceEntry ttPriceEntry = new TTPriceEntry();
        // The price entry starts with an empty list, and this one instance goes both into the slot
        // extras and to the load listener, so they share one list.
        ttPriceEntry.setTtPriceLis(new ArrayList<>());
        // The slot turns on bid notification and mutes the ads, and passes the config and price
        // entry as extras under the keys config and prices.
        MediationAdSlot mediationAdSlot = (new MediationAdSlot.Builder()).setBidNotify(true).setExtraObject("config", this.tasksDTO).setExtraObject("prices", ttPriceEntry).setMuted(true).build();
        float expressViewWidth;
        float expressViewHeight;
        // Only the platform id toutiao takes this branch; any other id goes on to the draw or
        // plain feed load below.
        if ("toutiao".equals(this.tasksDTO.getPlatformId())) {
            // The express size falls back to the plain width and height only when both express
            // values are zero: express 0x0 with size 640x360 gives 640x360, while express 300x0
            // keeps 300x0.
            if (this.tasksDTO.getExpressWidth() == 0.0F && this.tasksDTO.getExpressHigh() == 0.0F) {
                expressViewWidth = (float)this.tasksDTO.getWidth();
                expressViewHeight = (float)this.tasksDTO.getHeight();
            } else {
                expressViewWidth = this.tasksDTO.getExpressWidth();
                expressViewHeight = this.tasksDTO.getExpressHigh();
            }

            AdSlot adSlot = (new AdSlot.Builder()).setCodeId(this.tasksDTO.getAdSpaceId()).setSupportDeepLink(true).setAdLoadType(TTAdLoadType.LOAD).setAdCount(this.nativecount).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).setMediationAdSlot(mediationAdSlot).build();
            nativeReuqest.mTTAdNative.loadFeedAd(adSlot, new CsjFeedAdListener(this, ttPriceEntry));
        } else {
            if (this.tasksDTO.getExpressWidth() == 0.0F && this.tasksDTO.getExpressHigh() == 0.0F) {
                expressViewWidth = (float)this.tasksDTO.getWidth();
                expressViewHeight = (float)this.tasksDTO.getHeight();
            } else {
                expressViewWidth = this.tasksDTO.getExpressWidth();
                expressViewHeight = this.tasksDTO.getExpressHigh();
            }

            nativeReuqest.mTTAdNative = ttAdManager.createAdNative(context);
            AdSlot adSlot;
            // A draw load asks for exactly one ad whatever nativecount is, with the full screen
            // size in pixels as the image size.
            if (this.tasksDTO.isCsjdraw()) {
                if (this.tasksDTO.getExpressWidth() != 0.0F && this.tasksDTO.getExpressHigh() != 0.0F) {
                    this.tasksDTO.getExpressWidth();
                    this.tasksDTO.getExpressHigh();
                } else {
                    this.tasksDTO.getWidth();
                    this.tasksDTO.getHeight();
                }

                adSlot = (new AdSlot.Builder()).setCodeId(this.tasksDTO.getAdSpaceId()).setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), ProjectUtil.getScreenHeightInPx(context)).setAdCount(1).setMediationAdSlot(mediationAdSlot).build();
                nativeReuqest.mTTAdNative.loadDrawFeedAd(adSlot, new CsjDrawFeedAdListener(this, ttPriceEntry));
            } else {
                // The image width is the screen width, but its height is the express height cast
                // to int, e.g. 250.7 becomes 250.
                adSlot = (new AdSlot.Builder()).setCodeId(this.tasksDTO.getAdSpaceId()).setSupportDeepLink(true).setAdLoadType(TTAdLoadType.LOAD).setAdCount(this.nativecount).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(this.context),(int) expressViewHeight).setMediationAdSlot(mediationAdSlot).build();
                nativeReuqest.mTTAdNative.loadFeedAd(adSlot, new CsjZxrFeedAdListener(this, ttPriceEntry));
            }
        }

    }
}
