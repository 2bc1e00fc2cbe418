// Stand-in for the closed GDT SDK view com.qq.e.ads.nativ.NativeExpressADView: a plain "GDT express" ad that
// reports exposure on attach, click, and close from its close control.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GdtStub;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

import adstub.AdStandIn;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData data;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, final int index) {
        super(context);
        this.listener = listener;
        data = new AdData() {
            @Override
            public String getTitle() {
                return "GDT express title " + index;
            }

            @Override
            public String getDesc() {
                return "GDT express description " + index;
            }

            @Override
            public boolean equalsAdData(AdData other) {
                return this == other;
            }
        };
        addView(GdtStub.AD.adView(context, "express", () -> listener.onADExposure(this), () -> listener.onADClicked(this), "×", () -> {
            AdStandIn.detach(this);
            listener.onADClosed(this);
        }, 0), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Always posts onRenderSuccess and never onRenderFail, whereas the SDK renders the template
     * and can report a failure.
     */
    public void render() {
        AdStandIn.post(() -> listener.onRenderSuccess(this));
    }

    public AdData getBoundData() {
        return data;
    }

    public int getECPM() {
        return GdtStub.AD.ecpm();
    }

    public void destroy() {
        AdStandIn.detach(this);
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        GdtStub.AD.notice("win", info);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        GdtStub.AD.notice("loss", info);
    }
}
