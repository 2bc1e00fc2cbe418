// Stand-in for the closed GDT SDK class com.qq.e.ads.rewardvideo.RewardVideoAD: loadAD posts load and cached;
// showAD puts a "GDT reward video" overlay over the activity; closing it reports complete, reward, close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GdtStub;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import adstub.AdStandIn;

public class RewardVideoAD implements IBidding {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    /**
     * volumeOn is ignored here; the SDK uses it to start the video with sound or muted.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        AdStandIn.post(() -> {
            if (AdStandIn.fails(posId)) {
                listener.onError(new AdError(5004, "no ad"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (context instanceof Activity) showAD((Activity) context);
        else AdStandIn.post(() -> listener.onError(new AdError(4014, "showAD needs an Activity")));
    }

    public void showAD(Activity activity) {
        shown = true;
        GdtStub.AD.showFullScreen(activity, "reward video", () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            Map<String, Object> info = new HashMap<>();
            info.put("transId", posId + ":" + System.currentTimeMillis());
            listener.onReward(info);
            listener.onADClose();
        });
    }

    public int getECPM() {
        return GdtStub.AD.ecpm();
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
