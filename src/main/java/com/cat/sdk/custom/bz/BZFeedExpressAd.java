/*
 * Holds the rendered view and eCPM set by init, reports ready while the view is held, and offers
 * the eCPM as its client bid.
 */
package com.cat.sdk.custom.bz;

import android.app.Activity;
import android.view.View;

import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

/**
 * One BZ express feed ad: the view the SDK rendered on load and its eCPM. Its events come from
 * BZFeedAdapter's listener.
 */
public class BZFeedExpressAd extends UMTCustomFeedAdBean {
    private String tag = "BZFeedExpressAd";
    private View adView;
    private double ecpm;

    /**
     * Must run before the ad is offered; until then the view is null and the status is not ready.
     */
    public void init(View adView, double ecpm) {
        this.adView = adView;
        this.ecpm = ecpm;
    }

    @Override
    public void onDestroy() {
        // Dropping the view turns the status back to not ready.
        adView = null;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        return adView != null ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo) {
        DeveloperLog.LogE(tag, "register");
    }

    @Override
    public View getExpressView() {
        return adView;
    }

    @Override
    public long getBiddingPrice() {
        DeveloperLog.LogE(tag, "getBiddingPrice isClientBidding = " + isClientBidding() + ",ecpm=" + ecpm);
        // The eCPM is truncated toward zero, so 12.9 becomes 12; without client bidding the price
        // is 0.
        if (isClientBidding()) {
            return (long) ecpm;
        }
        return 0;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }
}
