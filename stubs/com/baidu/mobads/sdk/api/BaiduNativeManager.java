// Stand-in for the closed Baidu ad SDK class com.baidu.mobads.sdk.api.BaiduNativeManager: feed and express loads
// answer asynchronously on the main looper with plain "Baidu <type>" ads.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import adstub.AdStandIn;

public class BaiduNativeManager {
    private final Context context;
    private final String slotId;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String slotId) {
        this(context, slotId, false);
    }

    /**
     * The flag is not used, and setCacheVideoOnlyWifi only stores a value that nothing reads, so
     * video caching never depends on Wi-Fi here, unlike in the Baidu SDK.
     */
    public BaiduNativeManager(Context context, String slotId, boolean flag) {
        this.context = context;
        this.slotId = slotId;
    }

    public void setCacheVideoOnlyWifi(boolean b) {
        cacheVideoOnlyWifi = b;
    }

    /**
     * RequestParameters are ignored and a successful load gives exactly one ad; onNativeFail and
     * the video download callbacks are never called here, though the Baidu SDK can call them.
     */
    public void loadFeedAd(RequestParameters params, final FeedAdListener l) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(slotId)) {
                l.onNoAd(40001, "no ad", null);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new BdResponses.Native(0));
            l.onNativeLoad(ads);
        });
    }

    public void loadExpressAd(RequestParameters params, final ExpressAdListener l) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(slotId)) {
                l.onNoAd(40001, "no ad", null);
                return;
            }
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(new BdResponses.Express(context));
            l.onNativeLoad(ads);
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
