// Stand-in for the closed GDT SDK class com.qq.e.ads.nativ.NativeExpressAD: loadAD posts a list of express ad views.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstub.AdStandIn;

public class NativeExpressAD {
    private final Context context;
    /**
     * size is never read here; the SDK renders express ads at this ADSize.
     */
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(posId)) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            // Clamped here: count 5 gives 3 views, count 0 gives 1.
            for (int i = 0; i < Math.max(1, Math.min(count, 3)); i++) views.add(new NativeExpressADView(context, listener, i));
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
