/*
 * Turns a network's self-render ad into a full-container splash: the constructor fills the layout
 * from AdMaterial.of(ad), and the hooks BaseSplashAdView calls feed the SpreadListener and, with
 * needReport, the statistics. Each hook null-checks the listener, so a splash built without one
 * still shows and counts down.
 */
package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.AdMaterial;
import com.my.adpoymer.view.ViewUtils;

/**
 * A splash of a network's self-render ad, reporting to the host's SpreadListener: shown (with an
 * impression statistic when needReport), clicks (click statistic when needReport, checked once),
 * ticks and close.
 */
public class SpreadSplashView extends BaseSplashAdView {
    protected final SpreadListener listener;
    protected final boolean needReport;
    /**
     * Set on the first reported click and never cleared, so later clicks send no statistic but
     * still reach the listener.
     */
    private boolean clickReported;

    public SpreadSplashView(Context context, ConfigResponseModel.Config bean, ViewGroup container, String platform,
                            Object ad, boolean needReport, SpreadListener listener) {
        super(context, bean, container, platform, ad);
        this.listener = listener;
        this.needReport = needReport;
        AdMaterial m = AdMaterial.of(ad);
        fill(m.title, m.desc, m.imageUrl, "跳过");
    }

    @Override
    protected void onAdShown() {
        // Computed once so the impression statistic and onAdDisplay carry the same status.
        String status = ProjectUtil.getImpStatus(1, true, true);
        if (needReport) {
            ViewUtils.pushImpStatics(mContext, mBean, 2, status, 0, this);
        }
        if (listener != null) {
            listener.onAdDisplay(status);
        }
    }

    @Override
    protected void onAdClicked() {
        if (needReport && !clickReported) {
            clickReported = true;
            // The check's outcome sets the statistic's value, "300" when it passed and "0"
            // otherwise, sent with the recorded touch coordinates.
            MyLoadLibrary.tcAdvertisementClick(mBean.getTc(), checked -> ViewUtils.pushStatics(mContext, mBean, 3,
                    checked ? "300" : "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, this));
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    protected void onSplashTick(long millisUntilFinished) {
        // Gets the remaining ms: with the 5000 ms default that is 5000, 4000, 3000, 2000, 1000,
        // and none at zero, where the countdown closes instead.
        if (listener != null) {
            listener.onADTick(millisUntilFinished);
        }
    }

    @Override
    protected void onSplashClosed() {
        if (listener != null) {
            listener.onAdClose("");
        }
    }
}
