/*
 * Base interstitial. The constructor fills the view from the ad object. show() wraps it in a new
 * dimmed, clickable layer that covers the activity's content, with the card square, centred and
 * 4/5 of the screen width wide, and onAdClosed removes that layer and reports the dismissal. The
 * shown and clicked hooks call the InsertListener. With needReport they also send an impression
 * statistic and a one-time click statistic that carries the touch coordinates.
 */
package com.my.adpoymer.view.newviews;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.AdMaterial;
import com.my.adpoymer.view.AdPlainView;
import com.my.adpoymer.view.ViewUtils;

/**
 * An interstitial template: {@link #show()} puts the ad as a card over a dimmed layer on top of
 * the activity's content; the close control or {@link #dismiss()} takes it away. Events go to the
 * host's InsertListener, with impression and click statistics when needReport.
 */
public class BaseInsertAdView extends AdPlainView {
    protected final InsertListener listener;
    protected final boolean needReport;
    /**
     * Null until show() succeeds; the close hook checks for it.
     */
    private FrameLayout overlay;
    private boolean clickReported;

    public BaseInsertAdView(Context context, ConfigResponseModel.Config bean, String platform, Object ad,
                            boolean needReport, InsertListener listener) {
        super(context, bean, platform, ad);
        this.listener = listener;
        this.needReport = needReport;
        AdMaterial m = AdMaterial.of(ad);
        fill(m.title, m.desc, m.imageUrl, "×");
    }

    /** Shows the interstitial over the activity's content. */
    public void show() {
        Activity activity = DeviceUtils.getActivity(mContext);
        // For a closed view or a missing activity, no layer is added and the listener gets 8508.
        if (activity == null || isClosed()) {
            if (listener != null) {
                listener.onAdFailed("8508");
            }
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(mContext);
        overlay.setBackgroundColor(0x99000000);
        // Being clickable, the dim layer takes touches so they do not reach the views underneath.
        overlay.setClickable(true);
        // Example: a 1080px wide screen gives an 864px square card. A width of 0 or less makes the
        // card fill the layer.
        int w = ProjectUtil.getScreenWidthInPx(mContext) * 4 / 5;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT,
                w > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        overlay.addView(this, lp);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The same as show: some callers name it render. */
    public void render() {
        show();
    }

    public void dismiss() {
        closeAd();
    }

    @Override
    protected void onAdShown() {
        if (needReport) {
            // Type 2 exposure with the status from getImpStatus(1, true, true), status 0, and this
            // view's size and visibility.
            ViewUtils.pushImpStatics(mContext, mBean, 2, ProjectUtil.getImpStatus(1, true, true), 0, this);
        }
        if (listener != null) {
            listener.onAdDisplay("");
        }
    }

    @Override
    protected void onAdClicked() {
        // clickReported is set only when needReport is true, so without it no check runs; the
        // listener still gets every click.
        if (needReport && !clickReported) {
            clickReported = true;
            // A true check sends code "300" and a false one "0", with the touch coordinates taken
            // from the fields AdPlainView provides.
            MyLoadLibrary.tcAdvertisementClick(mBean.getTc(), checked -> ViewUtils.pushStatics(mContext, mBean, 3,
                    checked ? "300" : "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, this));
        }
        if (listener != null) {
            listener.onAdClick("");
        }
    }

    @Override
    protected void onAdClosed() {
        // Removes the whole dim layer, card included, only if show() attached it. If the view was
        // never shown, the listener is still told of the dismissal.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (listener != null) {
            listener.onAdDismiss("");
        }
    }

    /**
     * Gives subclasses the dim layer; it is null before show().
     */
    protected View overlay() {
        return overlay;
    }
}
