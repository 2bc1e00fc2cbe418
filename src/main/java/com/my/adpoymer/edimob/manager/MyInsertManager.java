/*
 * The own-server interstitial. loadAd requests one creative, and onLoaded reports received and
 * render success back to back without building a view. showAd builds a new card on each call and
 * lays it over the activity. Closing the card removes the layer and reports dismissal.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.widget.FrameLayout;

import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.view.MobAdView;

/** Own-ADX interstitial: loadAd, then showAd puts it over the activity. */
public class MyInsertManager extends MobLoader {
    private final MyInsertListener listener;
    private FrameLayout overlay;

    public MyInsertManager(Context context, String appKey, String appId, String slotId, String uid,
                           MyInsertListener listener) {
        super(context, appKey, appId, slotId, uid);
        this.listener = listener;
    }

    public void loadAd() {
        load("insert", 1);
    }

    @Override
    protected void onLoaded() {
        listener.onAdReceived("");
        listener.onRenderSuccess();
    }

    @Override
    protected void onFailed(String message) {
        listener.onAdFailed(message);
    }

    public void showAd() {
        // "8508" is reported both when showAd runs before a successful load and when no activity
        // is available.
        if (info == null) {
            listener.onAdFailed("8508");
            return;
        }
        MobAdView card = new MobAdView(context, info, "×", new MobAdView.Callback() {
            @Override
            public void onShown(MobAdView view) {
                listener.onAdDisplay("");
            }

            @Override
            public void onClicked(MobAdView view) {
                listener.onAdClick("");
            }

            @Override
            public void onClosed(MobAdView view) {
                // Removes the layer from the latest showAd call, because each call replaces the
                // overlay field.
                removeOverlay(overlay);
                listener.onAdDismiss("");
            }
        });
        overlay = showOverlay(card, false);
        if (overlay == null) {
            listener.onAdFailed("8508");
        }
    }
}
