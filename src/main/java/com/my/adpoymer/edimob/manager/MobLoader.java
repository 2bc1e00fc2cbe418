/*
 * The base of the own-server banner, interstitial and native managers. load() asks MobAdEntrance
 * for creatives. On success it stores the whole response and its first creative, then calls the
 * subclass's onLoaded. On error it passes the message to onFailed. showOverlay and removeOverlay
 * place and remove a card on the activity's content view.
 */
package com.my.adpoymer.edimob.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.edimob.model.MobAdResponse;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;

/** What the own-ADX managers share: the slot, the load of its creatives and their price. */
abstract class MobLoader {
    protected final Context context;
    protected final String appKey;
    protected final String appId;
    protected final String slotId;
    protected final String uid;
    /**
     * Both fields are set before onLoaded runs, and each successful load replaces them.
     */
    protected MobNativeInfo info;
    protected MobAdResponse response;

    MobLoader(Context context, String appKey, String appId, String slotId, String uid) {
        this.context = context;
        this.appKey = appKey;
        this.appId = appId;
        this.slotId = slotId;
        this.uid = uid;
    }

    protected void load(String adType, int count) {
        MobAdEntrance.getInstance().requestAds(context, appKey, appId, slotId, uid, adType, count,
                new MobAdEntrance.AdCallback() {
                    @Override
                    public void onAds(MobAdResponse r) {
                        response = r;
                        // get(0) is always valid here, because requestAds calls onAds only with a
                        // non-empty list.
                        info = r.getAds().get(0);
                        onLoaded();
                    }

                    @Override
                    public void onError(String message) {
                        onFailed(message);
                    }
                });
    }

    /** The price of the loaded creative; 0 before a load. */
    public int getEcpm() {
        return info == null ? 0 : info.getPrice();
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(String message);

    /** Puts a view as a centred card over a dimmed layer on the activity; returns the layer. */
    protected FrameLayout showOverlay(MobAdView card, boolean fullScreen) {
        Activity activity = DeviceUtils.getActivity(context);
        // A null return means no activity could be found from the context, and callers treat it as
        // a failed show.
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x99000000);
        // Because the layer is clickable, taps on the dimmed area do not reach the views beneath
        // it.
        overlay.setClickable(true);
        // A non-full-screen card is square, four fifths of the screen width on each side. For
        // example, a 1080-pixel screen gives an 864×864 card.
        int w = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ProjectUtil.getScreenWidthInPx(context) * 4 / 5;
        overlay.addView(card, new FrameLayout.LayoutParams(w, fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : w,
                Gravity.CENTER));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }

    protected static void removeOverlay(FrameLayout overlay) {
        // Does nothing when the layer is null or already detached.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
