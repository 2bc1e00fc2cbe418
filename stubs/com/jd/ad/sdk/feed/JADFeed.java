// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.feed.JADFeed: loadAd posts load and render success
// with a plain "JD feed" view that reports exposure (on attach), click and close.
package com.jd.ad.sdk.feed;

import android.content.Context;

import com.jd.ad.sdk.bl.initsdk.JdStub;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import adstub.AdStandIn;

public class JADFeed {
    private final Context context;
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();

    public JADFeed(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADFeedListener l) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(slot.getSlotID())) {
                l.onLoadFailure(40001, "no ad");
                return;
            }
            l.onLoadSuccess();
            l.onRenderSuccess(JdStub.AD.adView(context, "feed", l::onExposure, l::onClick, "×", l::onClose, 0));
        });
    }

    public JADExtra getExtra() {
        return extra;
    }
}
