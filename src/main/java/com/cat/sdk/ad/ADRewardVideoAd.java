/*
 * Wraps the UMTSDK reward-ad loader behind ADRewardListener. The constructor maps the slot id,
 * then loadAD fetches an ad and stores it in rewardAd. admParams.getShow() decides when the ad is
 * displayed: 0 shows it as soon as it loads, and 1 waits for an explicit show call. SDK callbacks
 * are forwarded one to one to the listener, except for a skipped video, which is ignored.
 */
package com.cat.sdk.ad;

import android.app.Activity;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.SpUtils;
import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTRewardAd;
import com.lantedex.api.bean.UMTRewardAdListener;

public class ADRewardVideoAd {

    private String tag = "ADRewardVideoAd";
    protected Activity activity;
    private ADMParams admParams;
    private String slot_id;
    private ADRewardListener listener;

    private UMTRewardAd rewardAd;

    public ADRewardVideoAd(Activity activity, ADMParams admParams, ADRewardListener listener) {
        this.admParams = admParams;
        this.activity = activity;
        this.listener = listener;
        slot_id = initSlotId(admParams.getSlotId());
    }

    /**
     * Looks up a fixed table of incoming ids and returns other ids as they are. A null slot id
     * throws NullPointerException at equals.
     */
    private String initSlotId(String slot_id) {
        if (slot_id.equals("15031869")) {
            slot_id = "1000268";
        } else if (slot_id.equals("15031364")) {
            slot_id = "1000236";
        } else if (slot_id.equals("124364375423066")) {
            slot_id = "1000240";
        } else if (slot_id.equals("15031332")) {
            slot_id = "1000244";
        } else if (slot_id.equals("15001143")) {
            slot_id = "1000248";
        } else if (slot_id.equals("15001153")) {
            slot_id = "1000260";
        } else if (slot_id.equals("15001138")) {
            slot_id = "1000256";
        } else if (slot_id.equals("15021258")) {
            slot_id = "1000275";
        } else if (slot_id.equals("15032378")) {
            slot_id = "1000264";
        } else if (slot_id.equals("15032230")) {
            slot_id = "1000252";
        }
        return slot_id;
    }

    /**
     * Only the slot id and the timeout are configured, with no size. All results come back through
     * rewardVideoAdListerner.
     */
    public void loadAD() {
        DeveloperLog.LogE(tag, "loadAD slot_id = " + slot_id);
        UMTAdConfig adConfig = new UMTAdConfig.Builder()
                .setSlotId(slot_id)
                .fetchAdTimeOut(admParams.getFetchAdTimeOut())
                .build();
        UMTRewardAdListener rewardVideoAdListerner = new UMTRewardAdListener() {
            @Override
            public void onAdLoaded(UMTRewardAd UMTRewardAd) {
                DeveloperLog.LogE(tag, "onAdLoaded");
                rewardAd = UMTRewardAd;
                // With show mode 0 the ad is displayed before onADLoadSuccess is sent, so the
                // listener may see onADShow before or after the load success, depending on the
                // SDK.
                if (admParams.getShow() == 0) {
                    rewardAd.show(activity);
                }
                String msg = "";
                try {
                    // This is ecpm times the stored "rate" (default 100) divided by 100, so ecpm
                    // 200 with rate 50 gives 100. Any exception leaves msg empty.
                    msg = UMTRewardAd.getAdnInfo().getEcpm() * SpUtils.getSpInt(activity, "rate", 100) / 100 + "";
                } catch (Exception E) {

                }
                DeveloperLog.LogE(tag, "onAdLoaded msg=" + msg);
                listener.onADLoadSuccess(msg);
            }

            @Override
            public void onAdShow(UMTRewardAd UMTRewardAd) {
                DeveloperLog.LogE(tag, "onAdShow");
                listener.onADShow();
            }

            @Override
            public void onAdClick(UMTRewardAd UMTRewardAd) {
                DeveloperLog.LogE(tag, "onAdClick");
                listener.onADClick();
            }

            @Override
            public void onAdDismiss(UMTRewardAd UMTRewardAd) {
                DeveloperLog.LogE(tag, "onAdDismiss");
                listener.onADClose();
            }

            @Override
            public void onError(UMTErrorInfo error) {
                // A load error uses code 1 here, while a playback error below uses code 0, so both
                // failure kinds reach the same listener method.
                DeveloperLog.LogE(tag, "onError:i=1&s=" + error);
                listener.onADLoadedFail(1, "" + error);
            }

            @Override
            public void onVideoPlayStart() {
                DeveloperLog.LogE(tag, "onVideoPlayStart");
                // onADLoadStart is fired when the video starts playing, not when loading begins.
                listener.onADLoadStart();
            }

            @Override
            public void onVideoPlayError(UMTErrorInfo info) {
                DeveloperLog.LogE(tag, "onVideoPlayError:i=0&s=" + info);
                listener.onADLoadedFail(0, "" + info);
            }

            @Override
            public void onVideoPlayComplete() {
                DeveloperLog.LogE(tag, "onVideoPlayComplete");
                listener.onADVideoPlayComplete();
            }

            @Override
            public void onVideoSkip() {

            }

            @Override
            public void onRewardVerify() {
                DeveloperLog.LogE(tag, "onRewardVerify");
                listener.onADReward();
            }
        };
        UMTSDK.createAdLoader().loadRewardAd(activity, adConfig, rewardVideoAdListerner);


    }

    /**
     * This acts only in show mode 1 and after an ad has loaded. With any other mode, or before
     * loading, the call does nothing. The activity passed in is used instead of the one given to
     * the constructor.
     */
    public void show(Activity activity) {
        DeveloperLog.LogE(tag, "show");
        if (admParams.getShow() == 1) {
            if (null != rewardAd) {
                rewardAd.show(activity);
            }
        }
    }

    public void destroy() {
        if (null != rewardAd) {
            rewardAd.destroy();
        }
    }

    public interface ADRewardListener {
        void onADLoadStart();
        void onADLoadSuccess(String msg);

        void onADLoadedFail(int i, String s);

        void onADShow();

        void onADClose();

        void onADClick();

        void onADVideoPlayComplete();

        void onADReward();
    }
}
