/*
 * Drives one network load for an adapter. innerLoad captures the AdBean, ad config and server
 * config, then starts the network's init or waits for it before calling the subclass's load. The
 * subclass reports progress through the call* methods. The first success, failure or early render
 * failure wins through markReported: it stamps the end time where applicable, is tracked, and
 * reaches the AdnLoadListener, while later reports are only logged or dropped. A cache success
 * uses an explicit price, else the price given with the data, else the placement's price.
 */
package com.lantedex.base.adapter;

import android.content.Context;
import android.os.SystemClock;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.ADN;
import com.lantedex.base.AdapterLoader;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdError;
import com.lantedex.common.AdnLoadListener;
import com.lantedex.common.request.AdnRequest;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.log.Logger;
import com.lantedex.utils.tracking.TrackingReporter;

/**
 * Load side of a network adapter: innerLoad waits for the network's init, hands the adapter its
 * configs, and turns the adapter's load results into exactly one result for its request.
 */
public abstract class BaseAdapter extends ADN {
    /** 0 before the load, 1 once the network returned data (set by adapters) */
    protected int status;
    /**
     * Kept from innerLoad so that runLoad can call load later, from the init callback.
     */
    private Context loadContext;
    private UMTAdConfig umtAdConfig;
    private UMTAdnServerConfig adnServerConfig;
    private AdnLoadListener loadListener;
    /**
     * Guarded by this object's monitor; it is set once by markReported and never cleared, so each
     * instance reports one result.
     */
    private boolean resultReported;
    /**
     * Price given with the data; 0 means none, and fixedPrice then falls back to the placement's
     * price.
     */
    private long dataPrice;

    public abstract void load(Context context, UMTAdConfig config, UMTAdnServerConfig serverConfig);

    public void innerLoad(Context context, AdBean adBean, AdnRequest request, AdnLoadListener listener) {
        this.loadContext = context;
        // This adapter keeps adBean.copy(); setPrice and the destroyed check act on that object,
        // not on the argument.
        this.adBean = adBean.copy();
        this.request = request;
        this.loadListener = listener;
        // A missing adConfig gets a default UMTAdConfig; either way, interCloseAfterClick is then
        // taken from the slot info, overriding the host's value.
        UMTAdConfig config = adBean.adConfig != null ? adBean.adConfig.copy() : new UMTAdConfig();
        config.interCloseAfterClick = adBean.slotInfo.interCloseAfterClick;
        this.umtAdConfig = config;
        // request.slot must be non-null here; its id, custom JSON and bidding type are what load
        // receives.
        this.adnServerConfig = new UMTAdnServerConfig(request.slot.slotId, request.slot.customConfig, request.slot.biddingType);
        // onStart and the request tracking run before init, so they fire even when init later
        // fails.
        listener.onStart();
        TrackingReporter.track(TrackingReporter.EVENT_ADN_REQUEST, this.adBean, request);
        UMTCustomInitManager initManager = AdapterLoader.startAdnInit(context, request);
        if (initManager == null) {
            // With no init manager there is nothing to wait for, so the load runs at once on this
            // thread.
            runLoad();
            return;
        }
        // The load runs from the init callback; a failed init becomes the request's failure, with
        // the network's message appended.
        initManager.whenInitDone(new UMTCustomInitManager.InitListener() {
            @Override
            public void onInitDone(boolean success, String msg) {
                if (success) {
                    runLoad();
                } else {
                    callLoadFail(ErrorConstant.ADN_INIT_FAIL.getCodeString(), ErrorConstant.ADN_INIT_FAIL.getMsg() + " " + msg);
                }
            }
        });
    }

    private void runLoad() {
        // A destroy that arrived while init was pending stops the load, and no result is reported
        // then.
        if (adBean.destroyed) {
            return;
        }
        try {
            load(loadContext, umtAdConfig, adnServerConfig);
        } catch (Throwable e) {
            showException(e);
            // A throwing load counts as the request's failure; if a result was already reported,
            // markReported drops this one.
            callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
        }
    }

    public UMTAdConfig getAdConfig() {
        return umtAdConfig;
    }

    public int getBiddingType() {
        return adnServerConfig == null ? 0 : adnServerConfig.getBiddingType();
    }

    /**
     * For example, dataPrice 0 with a slot price of 150 gives 150; after callAdDataLoadSucc(300)
     * it gives 300.
     */
    private long fixedPrice() {
        if (dataPrice > 0) {
            return dataPrice;
        }
        return request != null && request.slot != null ? request.slot.price : 0;
    }

    /** The network returned the ad's data; the ad is not cached yet. */
    public void callAdDataLoadSucc() {
        // Only tracks the data event; it is not the load result, so a cache success or a failure
        // must still follow.
        TrackingReporter.track(TrackingReporter.EVENT_ADN_DATA, adBean, request, fixedPrice(), null, null);
    }

    public void callAdDataLoadSucc(long price) {
        // Remembered so that a later callAdCacheSucc() without a price reuses it.
        dataPrice = price;
        callAdDataLoadSucc();
    }

    public void callAdCacheSucc() {
        // Uses the data price if one was given, else the placement's price.
        reportSuccess(fixedPrice());
    }

    public void callAdCacheSucc(long price) {
        // An explicit cache price wins over both the data price and the placement price.
        reportSuccess(price);
    }

    public void callLoadFail(String code, String msg) {
        reportFail(new AdError(code, msg));
    }

    public void callAdCacheFail(String code, String msg) {
        reportFail(new AdError(code, msg));
    }

    /** Whether the request's result (success or failure) has been given. */
    protected synchronized boolean isResultReported() {
        return resultReported;
    }

    /**
     * Test-and-set under the monitor, so of two racing reports exactly one gets true.
     */
    private synchronized boolean markReported() {
        if (resultReported) {
            return false;
        }
        resultReported = true;
        return true;
    }

    private void reportSuccess(long price) {
        if (!markReported()) {
            showLog(getClass().getSimpleName(), "late load success ignored");
            return;
        }
        adBean.setPrice(price);
        // request.timing must be non-null; the end time is stamped only for the result that wins.
        request.timing.endTime = SystemClock.elapsedRealtime();
        TrackingReporter.track(TrackingReporter.EVENT_ADN_CACHE, adBean, request, price, null, null);
        if (loadListener != null) {
            loadListener.onAdCacheSuccess(this);
        }
    }

    private void reportFail(AdError error) {
        if (!markReported()) {
            showLog(getClass().getSimpleName(), "failure after the load result ignored: " + error);
            return;
        }
        request.timing.endTime = SystemClock.elapsedRealtime();
        TrackingReporter.track(TrackingReporter.EVENT_ADN_FAIL, adBean, request, 0, error.code, error.msg);
        if (loadListener != null) {
            loadListener.onNoAdError(this, error);
        }
    }

    /** A render failure before the load result ends the request; after it, the caller handles it. */
    protected void reportRenderFail(AdError error) {
        // Unlike reportFail, a render failure after the result is dropped without a log, and no
        // end time is set.
        if (!markReported()) {
            return;
        }
        TrackingReporter.track(TrackingReporter.EVENT_ADN_FAIL, adBean, request, 0, error.code, error.msg);
        if (loadListener != null) {
            loadListener.onAdRenderFail(this, error);
        }
    }

    public void showLog(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public void showLoge(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public void showException(Throwable e) {
        Logger.error(e);
    }
}
