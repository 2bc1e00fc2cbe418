/*
 * Loads one feed ad through the UMT SDK for use as a banner and either hands its view to the
 * listener or places it in a caller-supplied container. The constructor maps the slot id and keeps
 * the optional container. loadAD creates the UMTFeedAdView before it starts the load; when ads
 * arrive it takes the first one, attaches event, video and render listeners, renders it and
 * registers it into that view. On render success it reports an eCPM string scaled by a stored
 * "rate" percentage and then delivers the view. resume, pause and destroy pass through to the
 * loaded ad and do nothing until a load has returned.
 */
package com.cat.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.SpUtils;
import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedAd;
import com.lantedex.api.bean.UMTFeedAdListener;
import com.lantedex.api.bean.UMTFeedEventListener;
import com.lantedex.api.bean.UMTFeedRenderListener;
import com.lantedex.api.bean.UMTFeedVideoAdListener;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.List;

public class ADBannerAd {
    protected Activity activity;
    private ADBannerAdListener listener;
    private ADMParams admParams;
    private UMTFeedAdView feedAdView;
    private String tag = "ADBannerAd";
    /**
     * Holds the id after initSlotId mapping; this value is what goes to the SDK.
     */
    private String slot_id;
    /**
     * Set only inside onAdLoaded; the lifecycle methods use it, so it stays null until the first
     * load returns.
     */
    private UMTFeedAd feedAdBean;
    /**
     * May be null; null selects delivery through listener.onGetAdView, and non-null makes this
     * class manage the container's children.
     */
    private FrameLayout containerFl;

    public ADBannerAd(Activity activity, ADMParams admParams, ADBannerAdListener listener) {
        this.admParams = admParams;
        this.activity = activity;
        this.listener = listener;
        // admParams.getSlotId() must be non-null, since initSlotId calls equals on it.
        slot_id = initSlotId(admParams.getSlotId());
        containerFl = admParams.getLayout();
    }

    public void loadAD() {
        DeveloperLog.LogE(tag,"onAdLoaded params slotid ="+slot_id+",height="+admParams.getHeight()+",width="
                +admParams.getWidth());

        // Width and height come straight from the params; no defaults are applied here.
        UMTAdConfig adConfig = new UMTAdConfig.Builder()
                .setSlotId(slot_id)
                .fetchAdTimeOut(admParams.getFetchAdTimeOut())
                .setHeight(admParams.getHeight())
                .setWidth(admParams.getWidth())
                .build();

        UMTFeedAdListener feedAdListener = new UMTFeedAdListener() {
            @Override
            public void onAdLoaded(List<UMTFeedAd> list) {
                DeveloperLog.LogE(tag,"onAdLoaded");
                // Reported only after the SDK has returned ads, not when loadAD starts the
                // request.
                listener.onADLoadStart();
                // Only the first ad is used; the list is assumed non-empty, as get(0) throws on an
                // empty list.
                feedAdBean = list.get(0);
                // All video callbacks are empty, so playback events are not passed on to the
                // listener.
                feedAdBean.setFeedVideoAdListener(new UMTFeedVideoAdListener() {
                    @Override
                    public void onVideoLoaded() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoProgressUpdate(long currentPosition, long duration) {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoFinish() {

                    }

                    @Override
                    public void onVideoError(UMTErrorInfo errorInfo) {

                    }

                    @Override
                    public void onVideoReady() {

                    }
                });
                feedAdBean.setFeedEventListener(new UMTFeedEventListener() {
                    @Override
                    public void onAdShow() {
                        DeveloperLog.LogE(tag,"onAdShow");
                        listener.onADShow();
                    }

                    @Override
                    public void onAdClick() {
                        DeveloperLog.LogE(tag,"onAdClick");
                        listener.onADClick();
                    }

                    @Override
                    public void onAdDismiss() {
                        DeveloperLog.LogE(tag,"onAdDismiss");
                        // The container is emptied before onADClose so the dismissed ad leaves the
                        // layout; with no container the caller owns removing the view it received.
                        if (containerFl != null) {
                            containerFl.removeAllViews();
                        }
                        listener.onADClose();
                    }

                    @Override
                    public void onShowError(UMTErrorInfo e) {
                        // Show errors go through onADLoadedFail with code 0, the same code used
                        // for load errors in onError; render failures use 1.
                        DeveloperLog.LogE(tag,"onShowError:i="+0+"&s="+e);
                        listener.onADLoadedFail(0,""+e);
                    }
                });
                feedAdBean.setFeedExpressRenderListener(new UMTFeedRenderListener() {
                    @Override
                    public void onAdRenderSucc() {
                        DeveloperLog.LogE(tag,"onAdRenderSucc");
                        String msg = "";
                        // Price is eCPM × rate / 100, where rate is the int "rate" from SpUtils
                        // and defaults to 100, leaving eCPM unchanged; for example eCPM 250 with
                        // rate 80 gives 250 × 80 / 100 = 200. Any exception, such as missing
                        // network info, leaves msg empty and success is still reported.
                        try {
                            msg = "" + feedAdBean.getAdnInfo().getEcpm()
                                    * SpUtils.getSpInt(activity,"rate",100).intValue()/100L;
                        } catch (Exception e) {

                        }
                        DeveloperLog.LogE(tag,"onAdLoaded msg="+msg);
                        listener.onADLoadSuccess(msg);

                        // With no container the view is handed to the listener; otherwise it is
                        // placed in the container.
                        if (containerFl == null){
                            listener.onGetAdView(feedAdView);
                        } else {
                            // Old children are cleared first so a reload replaces the previous
                            // banner instead of stacking on it.
                            containerFl.removeAllViews();
                            containerFl.addView(feedAdView);
                            containerFl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdRenderFail(UMTErrorInfo e) {
                        DeveloperLog.LogE(tag,"onAdRenderFail:i="+0+"&s="+e);
                        listener.onADLoadedFail(1,""+e);
                    }
                });
                // Render and register both use feedAdView, which was assigned before the load
                // began, so it is non-null here.
                feedAdBean.render();
                feedAdBean.register(activity,feedAdView, null, null);
            }

            @Override
            public void onError(UMTErrorInfo ubiXError) {
                DeveloperLog.LogE(tag,"onError:i="+0+"&s="+ubiXError);
                listener.onADLoadedFail(0,""+ubiXError);
            }
        };
        // Assigned before loadFeedAd so the load callback always finds a view; each loadAD call
        // replaces the previous view.
        feedAdView = new UMTFeedAdView(activity);
        UMTSDK.createAdLoader().loadFeedAd(activity,adConfig,feedAdListener);

    }

    /**
     * resume, pause and destroy are no-ops until a load has set feedAdBean.
     */
    public void resume() {
        if (feedAdBean != null){
            feedAdBean.onResume();
        }
    }

    public void pause() {
        if (feedAdBean != null){
            feedAdBean.onPause();
        }
    }

    public void destroy() {
        if (feedAdBean != null){
            feedAdBean.destroy();
        }
    }

    /**
     * onADLoadStart arrives together with a returned ad; onADLoadSuccess and then onGetAdView (or
     * container placement) follow only after rendering succeeds.
     */
    public interface ADBannerAdListener {
        void onADLoadStart();

        void onADLoadSuccess(String msg);

        void onADLoadedFail(int i,String s);

        void onADShow();

        void onADClick();

        void onADClose();

        void onGetAdView(View adView);
    }

    // Maps a caller's slot id to the corresponding UMT slot id; unknown ids pass through unchanged.
    private String initSlotId(String slot_id){
        // Exact string match, so "15031872" becomes "1000280" and an unlisted id passes through
        // unchanged.
        if (slot_id.equals("15031872")) {
            return "1000280";

        } else if (slot_id.equals("15032181")) {
            return "1000273";

        } else if (slot_id.equals("15032357")) {
            return "1000250";

        } else {
            return slot_id;
        }

    }
}
