/*
 * Runs one bidding round across a group of ad network requests. start stores the bean, callback
 * and control, then startBidding starts the timeout countdown and launches every request through
 * its own BaseController. All requests share biddingListener as their callback. Each result raises
 * completedCount, and the highest-priced success becomes winner. The round finishes when
 * requestCount results have arrived or the timeout fires, and the finished flag ensures the outer
 * listener is told only once. Neither counter is reset anywhere in this class.
 */
package com.lantedex.core;

import android.content.Context;
import android.os.SystemClock;

import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdError;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequest;
import com.lantedex.common.request.RequestPlan;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.api.ControlImpl;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BiddingLoader {

    private AdBean adBean;
    private AdLoadCallback listener;
    private ControlImpl control;

    public IAdnBridge winner;
    private String tag = "b";

    private void startBidding(Context context) {
        if (adBean.destroyed) {
            return;
        }
        final RequestPlan.Group adRequest = adBean.loadInfo.requestGroup;
        // The countdown starts before any request is sent. cancle is called on the listener once
        // all results have arrived.
        biddingListener.startCountDown(adBean.strategy.loadConfig.biddingTimeout);
        // Every request in the group records the same start timestamp.
        long time = SystemClock.elapsedRealtime();
        for (AdnRequest request : adRequest.requests) {
            request.timing.startTime = time;
            BaseController controller = new BaseController(adBean, control);
            controller.loadAdapter(context, request, biddingListener);
        }
    }

    /**
     * Compared with adBean.loadInfo.requestCount, not with the size of the request list.
     */
    public final AtomicInteger completedCount = new AtomicInteger();
    /**
     * compareAndSet lets only the first of completion or timeout deliver the outcome; the other
     * path skips its callback.
     */
    private final AtomicBoolean finished = new AtomicBoolean();
    public AdLoadCallback biddingListener = new AdLoadCallback() {
        @Override
        public void onAdCacheSuccess(IAdnBridge adnBridge) {
            completedCount.getAndAdd(1);
            // winner holds the highest-priced success. maxPrice separately keeps the highest price
            // seen.
            if (winner == null || ((ADN) adnBridge).adBean.getPrice() > ((ADN) winner).adBean.getPrice()) {
                // The strict greater-than means a tie keeps the earlier bridge. For example,
                // prices 10, 30 and 30 leave the first 30 as winner.
                winner = adnBridge;
            }
            adBean.loadInfo.maxPrice = Math.max(adBean.loadInfo.maxPrice, ((ADN) adnBridge).adBean.getPrice());

            // A result that arrives after the timeout still raises the count, but finished is
            // already true, so nothing more is delivered.
            if (completedCount.get() == adBean.loadInfo.requestCount && finished.compareAndSet(false, true)) {
                biddingListener.cancle();
                listener.onCallbackAdLoaded(winner);
            }
        }

        @Override
        public void onNoAdError(final IAdnBridge adnBridge, final AdError adnErrorInfo) {
            completedCount.getAndAdd(1);
            // When every request has ended and one of them succeeded, the winner is delivered.
            // With no success, the error from the last failure is posted with a delay of 5.
            if (completedCount.get() == adBean.loadInfo.requestCount && finished.compareAndSet(false, true)) {
                biddingListener.cancle();
                if (winner != null) {
                    listener.onCallbackAdLoaded(winner);
                } else {
                    BaseUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCallbackNoAdError(adnBridge, adnErrorInfo);
                        }
                    }, 5);
                }
            }
        }


        @Override
        public void onTimeout() {
            Logger.debug(tag, "bidding time out!");
            // A timeout that fires after all results have arrived is ignored.
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            IAdnBridge adnBridge = winner;
            AdLoadCallback listenerWrapper = listener;
            if (adnBridge != null) {
                listenerWrapper.onCallbackAdLoaded(winner);
            } else {
                // With no success before the timeout, ADN_FLOOR_TIMEOUT is sent with a null
                // bridge. Later successes still update winner but trigger no callback.
                listenerWrapper.onCallbackNoAdError(null, new AdError(ErrorConstant.ADN_FLOOR_TIMEOUT));
            }
        }
    };

    /**
     * The fields must be set before startBidding, because biddingListener reads adBean and
     * listener.
     */
    public void start(Context context, AdBean adBean, AdLoadCallback listener, ControlImpl control) {
        this.adBean = adBean;
        this.control = control;
        this.listener = listener;
        startBidding(context);
    }
}
