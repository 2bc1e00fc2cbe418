/*
 * Wraps the UMTSDK splash-ad loader behind ADSplashAdListener. The constructor maps the slot id.
 * loadAD sizes the request from admParams, using the screen size as a fallback, then fetches the
 * ad and keeps it in splashAd. admParams.getShow() picks the display path: 0 shows the ad at once
 * in admParams.getLayout(), and 1 waits for show(parent). The other SDK callbacks are forwarded to
 * the listener.
 */
package com.cat.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.cat.sdk.utils.SpUtils;
import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;

public class ADSplashAd {

    private String tag= "ADSplashAd";
    private ADMParams admParams;
    private String slot_id;
    private ADSplashAdListener listener;
    private Context mActivity;
    private UMTSplashAd splashAd;


    public ADSplashAd(Context mActivity,ADMParams admParams, ADSplashAdListener listener) {
        this.admParams = admParams;
        this.mActivity=mActivity;
        this.listener = listener;
        slot_id = initSlotId(admParams.getSlotId());
    }

    /**
     * Replaces a fixed set of incoming ids with mapped ids and returns any other id unchanged. A
     * null id throws NullPointerException.
     */
    private String initSlotId(String slot_id) {
        if (slot_id.equals("064505500718585")) {
            slot_id = "1000241";
        } else if (slot_id.equals("558876166899434")) {
            slot_id = "1000270";
        } else if (slot_id.equals("15031868")) {
            slot_id = "1000269";
        } else if (slot_id.equals("15001141")) {
            slot_id = "1000249";
        } else if (slot_id.equals("15001136")) {
            slot_id = "1000257";
        } else if (slot_id.equals("15000968")) {
            slot_id = "1000271";
        } else if (slot_id.equals("15032376")) {
            slot_id = "1000265";
        } else if (slot_id.equals("15032229")) {
            slot_id = "1000253";
        } else if (slot_id.equals("15001151")) {
            slot_id = "1000261";
        } else if (slot_id.equals("15001230")) {
            slot_id = "1000276";
        } else if (slot_id.equals("15000967")) {
            slot_id = "1000272";
        } else if (slot_id.equals("15031330")) {
            slot_id = "1000245";
        } else if (slot_id.equals("15031362")) {
            slot_id = "1000237";
        }

        return slot_id;
    }

    public void loadAD() {
        DeveloperLog.LogE(tag, "loadAD slot_id = " + slot_id+",admParams.getShow()="+admParams.getShow());
        // A width or height of zero or less falls back to the screen size in dp. For example,
        // getWidth() = 0 uses the full screen width, while a height of 300 stays 300.
        int w = admParams.getWidth() > 0 ? admParams.getWidth() : ScreenUtils.getScreenWidthDip(mActivity);
        int h = admParams.getHeight() > 0 ? admParams.getHeight() : ScreenUtils.getRealScreenHeightDp(mActivity);
        UMTAdConfig adConfig = new UMTAdConfig.Builder()
                .setSlotId(slot_id)
                .fetchAdTimeOut(admParams.getFetchAdTimeOut())
                .setWidth(w)
                .setHeight(h)
                .build();
        UMTSplashAdListener listerner = new UMTSplashAdListener() {
            @Override
            public void onAdLoaded(UMTSplashAd splashAd) {
                DeveloperLog.LogE(tag, "onAdLoaded show="+admParams.getShow());
                ADSplashAd.this.splashAd = splashAd;
                String msg = "";
                try {
                    // This is ecpm times the stored "rate" (default 100) divided by 100, so ecpm
                    // 1000 with rate 90 gives 900. Any exception leaves msg empty.
                    msg = splashAd.getAdnInfo().getEcpm() * SpUtils.getSpInt(mActivity, "rate", 100) / 100 + "";
                } catch (Exception E) {

                }
                DeveloperLog.LogE(tag, "onAdLoaded msg=" + msg);
                // In mode 0 the ad is shown before onADLoadSuccess is sent. A null getLayout() is
                // passed through to the SDK as it is.
                if (admParams.getShow() == 0) {
                    ADSplashAd.this.splashAd.show(admParams.getLayout());
                }
                listener.onADLoadSuccess(msg);



            }

            @Override
            public void onAdShow(UMTSplashAd splashAd) {
                DeveloperLog.LogE(tag, "onAdShow");
                listener.onADShow();
            }

            @Override
            public void onAdClick(UMTSplashAd splashAd) {
                DeveloperLog.LogE(tag, "onAdClick");
                listener.onADClick();
            }

            @Override
            public void onAdDismiss(UMTSplashAd splashAd) {
                DeveloperLog.LogE(tag, "onAdDismiss");
                listener.onADClose();
            }

            // A fetch error is reported with code 0 and a show error with code 1.
            @Override
            public void onError(UMTErrorInfo errorInfo) {
                DeveloperLog.LogE(tag, "onError:i=0&s=" + errorInfo);
                listener.onADLoadedFail(0, "" + errorInfo);
            }

            @Override
            public void onShowError(UMTErrorInfo errorInfo) {
                DeveloperLog.LogE(tag, "onShowError:i=1&s=" + errorInfo);
                listener.onADLoadedFail(1, "" + errorInfo);
            }
        };
        UMTSDK.createAdLoader().loadSplashAd(mActivity, adConfig, listerner);


    }

    /**
     * This works only in mode 1 and after a successful load. Otherwise it does nothing, and no
     * callback reports the skipped show.
     */
    public void show( ViewGroup parent){
        if(admParams.getShow()==1){
            if(null!=splashAd){
                splashAd.show(parent);
            }
        }
    }


    public void destroy() {
        if(null!= splashAd){
            splashAd.destroy();
        }
    }

    public interface ADSplashAdListener {
        void onADLoadSuccess(String msg);

        void onADLoadedFail(int i, String s);

        void onADShow();

        void onADClose();

        void onADClick();

    }
}
