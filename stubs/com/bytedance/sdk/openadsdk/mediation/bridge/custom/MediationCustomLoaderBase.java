// Stand-in plumbing for the closed CSJ GroMore custom-network loader bases (not a real SDK class):
// what every MediationCustom*Loader shares. The stand-in's mediation runtime binds a Sink, then calls load();
// the loader's call* reports go to that Sink, which turns them into the CSJ ad's callbacks.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;
import java.util.Map;

public abstract class MediationCustomLoaderBase {
    /** Receives a loader's reports (the stand-in's mediation runtime). */
    public interface Sink {
        /** price < 0: the loader gave none. */
        void loaded(double price, List<?> nativeAds);

        void failed(int code, String msg);

        void event(String name, Object arg);
    }

    private Sink sink;
    private int biddingType;

    /** Stand-in plumbing: set by the mediation runtime before load(). */
    public final void bind(Sink sink, int biddingType) {
        this.sink = sink;
        this.biddingType = biddingType;
    }

    /** 0: waterfall, 1: client bidding, as the mediation config says. */
    public int getBiddingType() {
        return biddingType;
    }

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    /** The mediation's bidding outcome for this network; subclasses pass it on to their SDK. */
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void callLoadFail(int code, String msg) {
        if (sink != null) sink.failed(code, msg);
    }

    public void callLoadSuccess() {
        if (sink != null) sink.loaded(-1, null);
    }

    public void callLoadSuccess(double price) {
        if (sink != null) sink.loaded(price, null);
    }

    protected final void report(String event, Object arg) {
        if (sink != null) sink.event(event, arg);
    }

    protected final void reportLoaded(double price, List<?> ads) {
        if (sink != null) sink.loaded(price, ads);
    }
}
