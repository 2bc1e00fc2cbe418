/*
 * Wraps one MS recycler ad: init stores the context and ad data, and renderView builds a small
 * framed view and binds the ad to it. The bean is ready while ad data is held, offers the data's
 * eCPM as its client bid, and releases the data in onDestroy. init must come before renderView.
 */
package com.cat.sdk.custom.ms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.loader.InteractionListener;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.Arrays;

/**
 * One MS feed ad shown as an express ad: renderView lays its title and description out in a view
 * with a close control and lets the SDK bind it (exposure, click, close).
 */
public class MSFeedExpressAd extends UMTCustomFeedAdBean {
    private String tag = "MSFeedExpressAd";
    private Context context;
    private RecyclerAdData adData;
    private FrameLayout expressView;

    public void init(Context context, RecyclerAdData adData) {
        this.context = context;
        this.adData = adData;
    }

    @Override
    public void renderView() {
        DeveloperLog.LogE(tag, "renderView");
        // Without init, or after onDestroy, no view is built and a render failure with code 0 is
        // reported.
        if (adData == null) {
            callRenderFail("0", "no ad data");
            return;
        }
        expressView = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 8 dp in pixels, used for the content padding and the close control's side padding.
        int pad = ScreenUtils.dp2px(8);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(adData.getTitle());
        title.setTextColor(Color.BLACK);
        TextView desc = new TextView(context);
        desc.setText(adData.getDesc());
        content.addView(title);
        content.addView(desc);
        // The content spans the full width at its own height; the close control sits on top of it
        // in the top-end corner.
        expressView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(pad, 0, pad, 0);
        expressView.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // Maps the SDK's exposure, click and close callbacks onto the bean's show, click and
        // dismiss reports.
        adData.setInteractionListener(new InteractionListener() {
            @Override
            public void onAdExposure() {
                DeveloperLog.LogE(tag, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onAdClicked() {
                DeveloperLog.LogE(tag, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdClosed() {
                DeveloperLog.LogE(tag, "onAdClosed");
                callAdDismiss();
            }
        });
        // The container is bound with the text block and both labels as click views and the ×
        // label as the close view.
        adData.bindAdToView(expressView, Arrays.<View>asList(content, title, desc), close);
        // Success is reported only after binding, so the view is complete when getExpressView is
        // read.
        callRenderSucc();
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo) {
        DeveloperLog.LogE(tag, "register");
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Readiness depends on the ad data alone, so it already holds before renderView.
        return adData != null ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public long getBiddingPrice() {
        // Each link is checked, so missing data gives a price of 0 instead of failing.
        if (isClientBidding() && adData != null && adData.getData() != null) {
            return getIntegerValue(adData.getData().getEcpm());
        }
        return 0;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Destroys the SDK data once; afterwards the status is not ready, the price is 0, and
        // repeated calls do nothing.
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }
}
