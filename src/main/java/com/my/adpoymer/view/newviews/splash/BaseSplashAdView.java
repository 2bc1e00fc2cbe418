package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.AdPlainView;

/**
 * A full-container splash: {@link #loadBitmap(ViewGroup)} puts it into the container and starts
 * the countdown (AdConstant.mSpreadSkipDelay, at least one second), ticking every second; the
 * skip control or the end of the countdown closes it.
 */
public abstract class BaseSplashAdView extends AdPlainView {
    private static final int TICK = 1000;
    protected ViewGroup mContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (isClosed()) {
                return;
            }
            remaining -= TICK;
            if (remaining <= 0) {
                closeAd();
                return;
            }
            onSplashTick(remaining);
            mCloseView.setText("跳过 " + (remaining + TICK - 1) / TICK);
            handler.postDelayed(this, TICK);
        }
    };

    protected BaseSplashAdView(Context context, ConfigResponseModel.Config bean, ViewGroup container, String platform, Object ad) {
        super(context, bean, platform, ad);
        this.mContainer = container;
    }

    /** Shows the splash in the container (the one given, or the one it was built with). */
    public void loadBitmap(ViewGroup container) {
        if (container != null) {
            mContainer = container;
        }
        if (mContainer == null || isClosed()) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mContainer.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.removeCallbacks(ticker);
        remaining = Math.max(TICK, showTime());
        mCloseView.setText("跳过 " + (remaining + TICK - 1) / TICK);
        onSplashTick(remaining);
        handler.postDelayed(ticker, TICK);
    }

    /** How long the splash stays, in ms. */
    protected long showTime() {
        return AdConstant.mSpreadSkipDelay > 0 ? AdConstant.mSpreadSkipDelay : 5000;
    }

    @Override
    protected void onAdClosed() {
        handler.removeCallbacks(ticker);
        onSplashClosed();
    }

    protected void onSplashTick(long millisUntilFinished) {
    }

    protected abstract void onSplashClosed();
}
