// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): SDK entry. Requests load asynchronously
// on the main looper; slot ids starting with "fail" get no ad. System properties for tests:
// stub.qumeng.ecpm (price, default 300), stub.qumeng.videoMs (reward video length, default 3000).
package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

import adstub.AdStandIn;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Records the win and loss notices the project sent, as "win:price" / "loss:price" (AD.notices). */
    public static final AdStandIn AD = new AdStandIn("QuMeng", "qumeng", 300, 0xFFFF7043, true);

    private volatile QMConfig config;
    /**
     * personalRecommend only picks the description text in QMAdObject.getDesc, not which ad is
     * served.
     */
    private volatile boolean personalRecommend = true;
    /**
     * twistSwitch is stored but never read, so it changes nothing here.
     */
    private volatile boolean twistSwitch;

    public static String getSdkVersion() {
        // Fixed text, not the running SDK's version.
        return "3.4.6.0-stub";
    }

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    public void setTwistSwitch(boolean twistSwitch) {
        this.twistSwitch = twistSwitch;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest() {
            @Override
            public void invokeADV(final AdRequestParam param) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(param);
                    }
                });
            }
        };
    }

    public void closeInteractionAd(IMultiAdObject ad) {
        if (ad instanceof QMAdObject) {
            ((QMAdObject) ad).closeOverlay();
        }
    }

    private void deliver(AdRequestParam param) {
        AdRequestParam.ADLoadListener listener = param == null ? null : param.getAdLoadListener();
        if (listener == null) {
            return;
        }
        String slot = param.getAdslotID();
        if (config == null) {
            listener.onAdFailed("QuMeng SDK not initialised");
        } else if (slot == null || slot.isEmpty()) {
            listener.onAdFailed("empty slot id");
        } else if (slot.startsWith("fail")) {
            listener.onAdFailed("no ad for slot " + slot);
        } else {
            // Each successful request yields exactly one ad object, whatever adCount the request
            // asked for.
            QMAdObject ad = new QMAdObject(param, personalRecommend);
            FrameLayout container = param.getAdViewContainer();
            if (container != null) {
                container.addView(ad.createFeedView(container.getContext()),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listener.onADLoaded(ad);
        }
    }
}
