/*
 * Wraps one MgMobi feed ad as a UMT express feed bean. init must run first: it stores the SDK ad
 * and the Activity. renderView installs an interaction listener that forwards clicks, shows,
 * dislikes and render results to the UMT callbacks, and then starts rendering. getExpressView
 * returns the SDK view built for the stored Activity, and onDestroy drops the ad reference.
 */
package com.cat.sdk.custom.mg;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cat.sdk.utils.DeveloperLog;
import com.mgmobi.main.info.MgAdInteractionListener;
import com.mgmobi.main.info.MgMobiFeedAd;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

public class MGFeedExpressAd extends UMTCustomFeedAdBean {
    private String tag = "MGFeedExpressAd";
    private MgMobiFeedAd mgFeed;
    private Activity activity;
    public void init(Context context,MgMobiFeedAd ad){
        mgFeed = ad;
        // The cast throws ClassCastException when the context is not an Activity. In MGFeedAdapter
        // that exception lands in the load catch and is reported as ADN_EXCEPTION_FAIL.
        activity = (Activity) context;
    }


    /**
     * 销毁广告
     */
    @Override
    public void onDestroy() {
        if (mgFeed != null) {
            mgFeed = null;
        }
    }


    /**
     * 广告是否准备好
     */
    @Override
    public AdnReadyStatus getReadyStatus() {
        DeveloperLog.LogE(tag,"AdnReadyStatus");
        // Reports ready unconditionally; this bean keeps no readiness state of its own.
        return AdnReadyStatus.ADN_READY;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo) {
        // register only logs; click and show events reach UMT through the listener installed in
        // renderView.
        DeveloperLog.LogE(tag,"register");
    }


    /**
     * 渲染布局
     */
    @Override
    public void renderView() {
        DeveloperLog.LogE(tag,"renderView");
        // The listener is attached before render() is called, so the render outcome can reach
        // callRenderSucc or callRenderFail.
        mgFeed.setMgInteractionListener(new MgAdInteractionListener() {
            @Override
            public void onClicked() {
                DeveloperLog.LogE(tag,"onClicked");
                callAdClick();
            }

            @Override
            public void onAdShow() {
                DeveloperLog.LogE(tag,"onAdShow");
                callAdShow();
            }

            @Override
            public void onDislikeClicked() {
                DeveloperLog.LogE(tag,"onDislikeClicked");
                // A dislike is reported to UMT as a dismiss.
                callAdDismiss();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                DeveloperLog.LogE(tag,"onDownloadTipsDialogShow");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                DeveloperLog.LogE(tag,"onDownloadTipsDialogDismiss");
            }

            @Override
            public void onRenderSuccess() {
                // If onDestroy has already cleared mgFeed, a late render success is ignored
                // instead of dereferencing null.
                if (mgFeed == null) {
                    return;
                }
                DeveloperLog.LogE(tag, "onRenderSuccess  mgView="+mgFeed.getFeedView(activity));
                callRenderSucc();
            }

            @Override
            public void onRenderFail(String msg) {
                DeveloperLog.LogE(tag,"onRenderFail");
                // Render failures always use code "0"; msg+"" turns a null message into the text
                // "null".
                callRenderFail("0",msg+"");
            }

        });
        mgFeed.render();
    }

    @Override
    public View getExpressView() {
        DeveloperLog.LogE(tag, "getExpressView mgView="+mgFeed.getFeedView(activity));
        // getFeedView is called twice, once for the log and once for the returned view.
        return mgFeed.getFeedView(activity);
    }

    @Override
    public long getBiddingPrice() {
        DeveloperLog.LogE(tag,"getBiddingPrice isClientBidding = "+isClientBidding()+",msg="+mgFeed.getECPM());
        // The SDK eCPM is returned only under client bidding; otherwise the price is 0.
        if (isClientBidding()) {
            return mgFeed.getECPM();
        }
        return 0;
    }

    @Override
    public int getExpressAdMaterialType() {
        return 19;
    }



    @Override
    public boolean isFeedExpress() {
        return true;
    }
}
