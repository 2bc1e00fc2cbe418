/*
 * Wraps an ad in a FrameLayout the host can place: the Context-only constructor gives an empty
 * container that reports attachment to a ViewListener, while the feed constructor wires the
 * KsFeedAd's callbacks to a NativeListener and renders the ad into itself. The text getters read
 * the Config, or return empty strings without one.
 */
package com.my.adpoymer.view.qumeng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsFeedAd;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * A plain container with two uses: the view a Qumeng ad binds itself into (it tells its
 * ViewListener when it is attached), and the wrapper of a KS feed ad, which renders the feed view
 * into itself and forwards its show, click and dislike to a NativeListener.
 */
public class QMExpressAdView extends FrameLayout {
    public interface ViewListener {
        void onAttachedToWindow();
    }

    private ViewListener viewListener;
    private ConfigResponseModel.Config bean;

    public QMExpressAdView(Context context) {
        super(context);
    }

    public QMExpressAdView(boolean bidding, Context context, ConfigResponseModel.Config bean, KsFeedAd ad,
                           final NativeListener listener) {
        super(context);
        this.bean = bean;
        // The interaction listener is set before render starts, so callbacks are in place by the
        // time the rendered view exists.
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClick();
            }

            @Override
            public void onDislikeClicked() {
                // A dislike takes the wrapper out of its parent before telling the listener, so
                // the host sees it detached in onADClosed.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(QMExpressAdView.this);
                }
                listener.onADClosed(QMExpressAdView.this);
            }

            @Override
            public void onAdShow() {
                listener.onAdDisplay();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        ad.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderSuccess(View view) {
                // Detached from any earlier parent first, since addView throws for a child that
                // already has one.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Fills the width and keeps the rendered view's own height.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                // The host gets code and message joined, e.g. 40001 and "no fill" give "40001:no
                // fill".
                listener.onAdFailed(code + ":" + msg);
            }
        });
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    protected void onAttachedToWindow() {
        // Super runs first so the view is attached before the listener hears of it.
        super.onAttachedToWindow();
        if (viewListener != null) {
            viewListener.onAttachedToWindow();
        }
    }

    public String getTitle() {
        return bean == null ? "" : bean.getAdtitle();
    }

    public String getDescription() {
        return bean == null ? "" : bean.getAddesc();
    }

    public String getAdLogoUrl() {
        return bean == null ? "" : bean.getAdimageurl();
    }

    public int getAdStile() {
        return 1;
    }
}
