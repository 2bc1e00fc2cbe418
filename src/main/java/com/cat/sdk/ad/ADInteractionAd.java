/*
 * Loads an interstitial ad through the UMT SDK and either shows it as soon as it loads or keeps it
 * until show is called, depending on the params' show mode. loadAD builds a config from the mapped
 * slot id and fetch timeout. Its callback stores the loaded ad, shows it in mode 0, then reports
 * an eCPM string scaled by a stored "rate" percentage. show and destroy act on the stored ad and
 * do nothing before a load has completed. onADLoadStart is declared on the listener but is not
 * called anywhere in this class.
 */
package com.cat.sdk.ad;

import android.app.Activity;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.SpUtils;
import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTInterstitialAd;
import com.lantedex.api.bean.UMTInterstitialAdListener;

public class ADInteractionAd {
    private Activity mActivity;
    private ADInteractionAdListener listener;
    private ADMParams admParams;
    private String tag = "ADInteractionAd";
    /**
     * Holds the id after initSlotId mapping; this is what is sent to the SDK.
     */
    private String slot_id;
    /**
     * Last loaded ad; written in onAdLoaded, read by show and destroy, null before any load
     * returns.
     */
    private UMTInterstitialAd interstitialAd;

    public ADInteractionAd(Activity activity, ADMParams admParams, ADInteractionAdListener listener) {
        this.admParams = admParams;
        this.mActivity = activity;
        this.listener = listener;
        // admParams.getSlotId() must be non-null, because initSlotId calls equals on it.
        slot_id = initSlotId(admParams.getSlotId());
    }

    public void loadAD() {
        DeveloperLog.LogE(tag,"loadAD slot_id = "+slot_id);

        UMTAdConfig adConfig = new UMTAdConfig.Builder()
                .setSlotId(slot_id)
                .fetchAdTimeOut(admParams.getFetchAdTimeOut())
                .build();
        UMTInterstitialAdListener interstitialAdListener = new UMTInterstitialAdListener() {
            @Override
            public void onAdLoaded(UMTInterstitialAd interstitialAd) {
                DeveloperLog.LogE(tag,"onAdLoaded");
                // Stored before anything else so that show and destroy can reach the ad in either
                // mode.
                ADInteractionAd.this.interstitialAd = interstitialAd;
                // show mode 0 shows immediately; mode 1 waits for show()
                if (admParams.getShow() == 0){
                    ADInteractionAd.this.interstitialAd.show(mActivity);
                }
                // In mode 0, show has already been requested at this point, so onADLoadSuccess
                // arrives after the show call.
                String msg = "";
                // Same pricing as the banner: eCPM × rate / 100 with rate defaulting to 100; eCPM
                // 100 with rate 150 gives 150. On any exception msg stays empty and success is
                // still reported.
                try {
                    msg = "" + interstitialAd.getAdnInfo().getEcpm()
                            * SpUtils.getSpInt(mActivity, "rate", 100).intValue() / 100L;
                } catch (Exception e) {

                }
                DeveloperLog.LogE(tag, "onAdLoaded msg=" + msg);
                listener.onADLoadSuccess(msg);
            }

            @Override
            public void onAdShow(UMTInterstitialAd interstitialAd) {
                DeveloperLog.LogE(tag,"onAdShow");
                listener.onADShow();
            }

            @Override
            public void onAdClick(UMTInterstitialAd interstitialAd) {
                DeveloperLog.LogE(tag,"onAdClick");
                listener.onADClick();
            }

            @Override
            public void onAdDismiss(UMTInterstitialAd interstitialAd) {
                DeveloperLog.LogE(tag,"onAdDismiss");
                listener.onADClose();
            }

            @Override
            public void onShowError(UMTErrorInfo e) {
                // Show failures use code 0 and load failures code 1, the reverse of the banner
                // class, where load errors are 0 and render failures 1.
                DeveloperLog.LogE(tag,"onShowError:i="+0+"&s="+e);
                listener.onADLoadedFail(0,""+e);
            }

            @Override
            public void onError(UMTErrorInfo ubiXError) {
                DeveloperLog.LogE(tag,"onShowError:i="+1+"&s="+ubiXError);
                listener.onADLoadedFail(1,""+ubiXError);
            }
        };
        UMTSDK.createAdLoader().loadInterstitialAd(mActivity,adConfig,interstitialAdListener);
    }

    public void destroy() {
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
    }

    /**
     * Acts only in show mode 1; any other mode, including 0, ignores the call. Before a load has
     * returned nothing happens and the request is not queued. The activity passed here is used
     * instead of the one given to the constructor.
     */
    public void show(Activity activity) {
        DeveloperLog.LogE(tag,"show");
        if (admParams.getShow() == 1){
            if (this.interstitialAd != null){
                this.interstitialAd.show(activity);
            }
        }
    }

    /**
     * onADLoadSuccess carries the scaled eCPM string, or an empty string when it could not be
     * computed.
     */
    public interface ADInteractionAdListener {
        void onADLoadStart();

        void onADLoadSuccess(String msg);

        void onADLoadedFail(int i, String s);

        void onADShow();

        void onADClick();

        void onADClose();
    }

    // Maps a caller's slot id to the corresponding UMT slot id; unknown ids pass through unchanged.
    private String initSlotId(String slot_id){
        // Exact string match: "15031870" becomes "1000267", and any id not listed, such as "1", is
        // returned unchanged.
        if (slot_id.equals("15031870")){
            return "1000267";

        } else if (slot_id.equals("15021259")){
            return "1000274";

        } else if (slot_id.equals("15032377")){
            return "1000263";

        } else if (slot_id.equals("15032382")){
            return "1000277";

        } else if (slot_id.equals("15001137")){
            return "1000255";

        } else if (slot_id.equals("15031239")){
            return "1000278";

        } else if (slot_id.equals("15001152")) {
            return "1000259";

        } else if (slot_id.equals("15001222")) {
            return "1000279";

        } else if (slot_id.equals("15001142")) {
            return "1000247";

        } else if (slot_id.equals("15031363")) {
            return "1000235";

        } else if (slot_id.equals("15031593")) {
            return "1000239";

        } else if (slot_id.equals("15031331")) {
            return "1000243";

        } else {
            return slot_id;
        }
    }
}
