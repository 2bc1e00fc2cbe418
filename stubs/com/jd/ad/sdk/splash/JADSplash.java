// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.splash.JADSplash: loadAd posts load and render success
// with a plain "JD splash" view (skip control; closes itself after AdStandIn.SPLASH_MS once shown).
package com.jd.ad.sdk.splash;

import android.content.Context;

import com.jd.ad.sdk.bl.initsdk.JdStub;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import adstub.AdStandIn;

public class JADSplash {
    private final Context context;
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADSplashListener l) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(slot.getSlotID())) {
                l.onLoadFailure(40001, "no ad");
                return;
            }
            l.onLoadSuccess();
            l.onRenderSuccess(JdStub.AD.adView(context, "splash", l::onExposure, l::onClick, "跳过", l::onClose, AdStandIn.SPLASH_MS));
        });
    }

    public JADExtra getJADExtra() {
        return extra;
    }
}
