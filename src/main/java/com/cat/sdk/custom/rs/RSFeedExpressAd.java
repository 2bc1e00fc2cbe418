/*
 * Wraps one express feed view that the network has already rendered, together with its eCPM, so
 * the mediation layer can check it, show it and price it. init must run before the view or the
 * price is read. onDestroy drops the view, which switches the ready status to not ready.
 */
package com.cat.sdk.custom.rs;

import android.app.Activity;
import android.view.View;

import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

/**
 * One RS express feed ad: the view the SDK rendered and its eCPM. Its events come from
 * RSFeedAdapter's listener.
 */
public class RSFeedExpressAd extends UMTCustomFeedAdBean {
    private String tag = "RSFeedExpressAd";
    private View adView;
    private double ecpm;

    public void init(View adView, double ecpm) {
        this.adView = adView;
        this.ecpm = ecpm;
    }

    @Override
    public void onDestroy() {
        adView = null;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        return adView != null ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo) {
        // Only logs. UMTFeedAd.register has already moved getExpressView into the frame before it
        // calls here.
        DeveloperLog.LogE(tag, "register");
    }

    @Override
    public View getExpressView() {
        return adView;
    }

    @Override
    public long getBiddingPrice() {
        DeveloperLog.LogE(tag, "getBiddingPrice isClientBidding = " + isClientBidding() + ",ecpm=" + ecpm);
        if (isClientBidding()) {
            // The cast cuts toward zero, so an eCPM of 12.9 reports 12. Outside client bidding the
            // price is always 0.
            return (long) ecpm;
        }
        return 0;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }
}
