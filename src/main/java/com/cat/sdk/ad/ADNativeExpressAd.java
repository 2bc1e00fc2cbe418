/*
 * Wraps the UMTSDK feed-ad loader so callers can request one feed ad and receive it as an
 * ADMFeedAd through NativeExpressAdListener. The constructor maps the caller's slot id, then
 * loadAD builds a UMTAdConfig and starts the fetch. When the fetch succeeds, the first returned
 * UMTFeedAd goes down one of two paths. An express ad is rendered by the SDK into feedAdView. A
 * non-express ad has its materials copied into ADM wrapper beans. The fetched ad is kept in
 * feedAdBean, which register, resume, pause and destroy all act on later, so loadAD must deliver
 * an ad before any of them has an effect.
 */
package com.cat.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cat.sdk.bean.ADMAdnExtraInfo;
import com.cat.sdk.bean.ADMFeedAd;
import com.cat.sdk.bean.ADMFeedExtraInfo;
import com.cat.sdk.bean.ADMImage;
import com.cat.sdk.bean.ADMVideo;
import com.cat.sdk.bean.DownloadAppInfo;
import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.SpUtils;
import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedAd;
import com.lantedex.api.bean.UMTFeedAdListener;
import com.lantedex.api.bean.UMTFeedEventListener;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedRenderListener;
import com.lantedex.api.bean.UMTFeedVideoAdListener;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.ArrayList;
import java.util.List;

public class ADNativeExpressAd {

    private String tag = "ADNativeExpressAd";
    protected Activity activity;
    private ADMParams admParams;
    private String slot_id;
    private NativeExpressAdListener listener;
    /**
     * Created anew on every loadAD call and shared by both paths, so a second load replaces the
     * view that was wrapped in the earlier ADMFeedAd.
     */
    private UMTFeedAdView feedAdView;
    /**
     * Stays null until onAdLoaded runs. resume, pause and destroy check it for null, but register
     * does not.
     */
    private UMTFeedAd feedAdBean;

    public ADNativeExpressAd(Activity activity, ADMParams admParams, NativeExpressAdListener listener) {
        this.admParams = admParams;
        this.activity = activity;
        this.listener = listener;
        slot_id = initSlotId(admParams.getSlotId());
    }

    /**
     * Maps a fixed set of incoming slot ids to other ids and returns any id not in the table
     * unchanged. Because equals is called on the argument, a null slot id from admParams makes the
     * constructor throw NullPointerException.
     */
    private String initSlotId(String slot_id) {
        if (slot_id.equals("15001155")) {
            slot_id = "1000258";
        } else if (slot_id.equals("15001140")) {
            slot_id = "1000254";
        } else if (slot_id.equals("15001145")) {
            slot_id = "1000246";
        } else if (slot_id.equals("15032232")) {
            slot_id = "1000250";
        } else if (slot_id.equals("923686215755302")) {
            slot_id = "1000238";
        } else if (slot_id.equals("15031333")) {
            slot_id = "1000242";
        } else if (slot_id.equals("15032379")) {
            slot_id = "1000262";
        } else if (slot_id.equals("15031365")) {
            slot_id = "1000234";
        }
        return slot_id;
    }


    /**
     * Width and height go to the SDK unchanged here, unlike the splash loader, which replaces
     * non-positive sizes with screen sizes. Results arrive only through the listener passed to
     * loadFeedAd.
     */
    public void loadAD() {
        DeveloperLog.LogE(tag, "onAdLoaded params slotid =" + slot_id + ",height=" + admParams.getHeight() + ",width=" + admParams.getWidth());
        UMTAdConfig adConfig = new UMTAdConfig.Builder()
                .setSlotId(slot_id)
                .fetchAdTimeOut(admParams.getFetchAdTimeOut())
                .setHeight(admParams.getHeight())
                .setWidth(admParams.getWidth())
                .build();
        feedAdView = new UMTFeedAdView(activity);
        UMTFeedAdListener feedAdListerner = new UMTFeedAdListener() {
            @Override
            public void onAdLoaded(List<UMTFeedAd> list) {
                DeveloperLog.LogE(tag, "onAdLoaded");
                // This signals that a fetch succeeded, before rendering or material conversion, so
                // onADLoadStart always precedes onADLoadSuccess or onADLoadedFail for this ad.
                listener.onADLoadStart();
                // Only the first ad of the list is used and any others are dropped.
                feedAdBean = list.get(0);
                // Every video callback is left empty, so video progress and errors are never
                // passed to the listener.
                feedAdBean.setFeedVideoAdListener(new UMTFeedVideoAdListener() {
                    @Override
                    public void onVideoLoaded() {
                    }

                    @Override
                    public void onVideoError(UMTErrorInfo umtErrorInfo) {
                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onVideoFinish() {
                    }

                    @Override
                    public void onVideoReady() {
                    }

                    @Override
                    public void onVideoProgressUpdate(long l, long l1) {
                    }
                });
                // These lifecycle events go straight to the caller's listener. A show error reuses
                // onADLoadedFail with code 0, the same code as a fetch error.
                feedAdBean.setFeedEventListener(new UMTFeedEventListener() {
                    @Override
                    public void onAdShow() {
                        DeveloperLog.LogE(tag, "onAdShow");
                        listener.onADShow();
                    }

                    @Override
                    public void onAdClick() {
                        DeveloperLog.LogE(tag, "onAdClick");
                        listener.onADClick();
                    }

                    @Override
                    public void onAdDismiss() {
                        DeveloperLog.LogE(tag, "onAdDismiss");
                        listener.onADClose();
                    }

                    @Override
                    public void onShowError(UMTErrorInfo errorInfo) {
                        DeveloperLog.LogE(tag, "onShowError:i=0&s=" + errorInfo);
                        listener.onADLoadedFail(0, "" + errorInfo);
                    }
                });
                DeveloperLog.LogE(tag, "feedAdBean.isExpressAd()==" + feedAdBean.isExpressAd());
                if (feedAdBean.isExpressAd()) {
                    // The render listener is attached before render() is called, so its success or
                    // failure callback always has a receiver.
                    feedAdBean.setFeedExpressRenderListener(new UMTFeedRenderListener() {
                        @Override
                        public void onAdRenderSucc() {
                            DeveloperLog.LogE(tag, "onAdRenderSucc");
                            String msg = "";
                            try {
                                // The revenue string is ecpm times the stored "rate" (100 when
                                // none is stored) divided by 100. For example, ecpm 500 with rate
                                // 80 gives 500*80/100 = 400. Any exception, such as missing
                                // network info, leaves msg as the empty string.
                                msg = feedAdBean.getAdnInfo().getEcpm() * SpUtils.getSpInt(activity, "rate", 100) / 100 + "";
                            } catch (Exception E) {

                            }
                            DeveloperLog.LogE(tag, "onAdLoaded msg=" + msg);
                            listener.onADLoadSuccess(msg);
                            // For express ads the wrapper holds only the rendered view and no
                            // material beans.
                            ADMFeedAd admFeedAd = new ADMFeedAd(feedAdView);
                            admFeedAd.setExpressAd(true);
                            listener.onGetFeed(admFeedAd);
                        }

                        @Override
                        public void onAdRenderFail(UMTErrorInfo errorInfo) {
                            DeveloperLog.LogE(tag, "onAdRenderFail:i=0&s=" + errorInfo);
                            // A render failure is reported with code 1, which lets callers tell it
                            // apart from a fetch or show error (code 0).
                            listener.onADLoadedFail(1, "" + errorInfo);
                        }
                    });
                    feedAdBean.render();
                    // This binds the ad to feedAdView with no dislike layout and no extra info.
                    // The public register method can bind it again with caller-supplied views.
                    feedAdBean.register(activity, feedAdView, null, null);
                } else {
                    // All wrappers start as null and the image list starts empty, so ADMFeedAd
                    // receives these defaults when the ad has no material.
                    DownloadAppInfo admDownloadAppInfo = null;
                    ADMImage admImage = null;
                    ADMVideo admVideo = null;
                    List<ADMImage> admImageList = new ArrayList<ADMImage>();
                    ADMImage admIconImage = null;
                    ADMImage admLogoImage = null;
                    ADMAdnExtraInfo admAdnExtraInfo = null;
                    if (feedAdBean.getMaterial() != null) {
                        admDownloadAppInfo = new DownloadAppInfo(feedAdBean.getMaterial().getDownloadAppInfo());
                        admImage = new ADMImage(feedAdBean.getMaterial().getMainImgInfo());
                        ADMImage videoCoverImage = null;
                        if (feedAdBean.getMaterial().getVideoInfo() != null) {
                            videoCoverImage = new ADMImage(feedAdBean.getMaterial().getVideoInfo().getVideoCoverImgInfo());
                        }
                        // ADMVideo is built even when getVideoInfo() is null, in which case both
                        // its video info and its cover image are null.
                        admVideo = new ADMVideo(feedAdBean.getMaterial().getVideoInfo(), videoCoverImage);
                        admIconImage = new ADMImage(feedAdBean.getMaterial().getIconMaterialInfo());
                        admLogoImage = new ADMImage(feedAdBean.getMaterial().getLogoMaterialInfo());

                        List<UMTImage> tmpAdImageList = feedAdBean.getMaterial().getImageList();
                        // A null or empty image list leaves admImageList empty rather than null.
                        if (null != tmpAdImageList && tmpAdImageList.size() > 0) {
                            for (int i = 0; i < tmpAdImageList.size(); i++) {
                                admImageList.add(new ADMImage(tmpAdImageList.get(i)));
                            }
                        }
                        admAdnExtraInfo = new ADMAdnExtraInfo(feedAdBean.getMaterial().getAdnExtraInfo());
                    }
                    ADMFeedAd admFeedAd = new ADMFeedAd(feedAdBean.getMaterial(), admDownloadAppInfo,
                            admImage, admVideo,
                            admIconImage, admLogoImage,
                            admImageList,
                            admAdnExtraInfo,
                            feedAdView);
                    admFeedAd.setExpressAd(false);
                    DeveloperLog.LogE(tag, "feedAdView admFeedAd.isVideo=" + admFeedAd.isVideo());
                    String msg = "";
                    try {
                        msg = feedAdBean.getAdnInfo().getEcpm() * SpUtils.getSpInt(activity, "rate", 100) / 100 + "";
                    } catch (Exception E) {

                    }
                    DeveloperLog.LogE(tag, "onAdLoaded msg=" + msg);
                    // For native ads success is reported straight away with no render step, and
                    // onADLoadSuccess is always called before onGetFeed.
                    listener.onADLoadSuccess(msg);
                    listener.onGetFeed(admFeedAd);
                }
            }

            @Override
            public void onError(UMTErrorInfo errorInfo) {
                DeveloperLog.LogE(tag, "onError:i=0&s=" + errorInfo);
                listener.onADLoadedFail(0, "" + errorInfo);
            }
        };
        UMTSDK.createAdLoader().loadFeedAd(activity, adConfig, feedAdListerner);


    }

    /**
     * This needs loadAD to have delivered an ad first, because feedAdBean is used without a null
     * check. admCustomFeedExtraInfo must also be non-null, since every one of its getters is read.
     * Its fields are copied one by one into a fresh UMTFeedExtraInfo.
     */
    public void register(Activity activity, FrameLayout expressInteractContainer,
                         ViewGroup dislikeLayout, ADMFeedExtraInfo admCustomFeedExtraInfo) {
        DeveloperLog.LogE(tag, "register");
        UMTFeedExtraInfo feedExtraInfo = new UMTFeedExtraInfo();
        feedExtraInfo.setChoiceViewLayoutParams(admCustomFeedExtraInfo.getChoiceViewLayoutParams());
        feedExtraInfo.setCloseView(admCustomFeedExtraInfo.getCloseView());
        feedExtraInfo.setClickViewList(admCustomFeedExtraInfo.getClickViewList());
        feedExtraInfo.setExtraMap(admCustomFeedExtraInfo.getExtraMap());
        feedExtraInfo.setCreativeClickViewList(admCustomFeedExtraInfo.getCreativeClickViewList());

        feedAdBean.register(activity, expressInteractContainer, dislikeLayout, feedExtraInfo);
    }


    /**
     * resume, pause and destroy do nothing until an ad has loaded.
     */
    public void resume() {
        if (null != feedAdBean) {
            feedAdBean.onResume();
        }
    }

    public void pause() {
        if (null != feedAdBean) {
            feedAdBean.onPause();
        }
    }


    public void destroy() {
        if (null != feedAdBean) {
            feedAdBean.destroy();
        }
    }

    public interface NativeExpressAdListener {
        void onADLoadStart();
        void onADLoadSuccess(String msg);

        void onADLoadedFail(int i, String s);

        void onGetFeed(ADMFeedAd admFeedAd);

        void onADShow();

        void onADClose();

        void onADClick();
    }
}
