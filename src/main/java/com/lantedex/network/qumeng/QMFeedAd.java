/*
 * Wraps one network ad object for either path, chosen by the express flag given to init. On the
 * express path, renderView creates a FrameLayout, binds the ad into it and reports success at
 * once. On the self-render path, init builds the material straight away, and register binds the
 * host frame and click views a single time. Both paths share one SDK event listener that maps
 * exposure, click and failure onto callAdShow, callAdClick and callAdShowError.
 */
package com.lantedex.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qumeng.advlib.core.IMultiAdObject;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One QuMeng feed ad. Express: renderView lets the SDK draw into a frame (bindView). Self-render:
 * the material comes from the ad and register binds the host's click views (bindEvent).
 */
public class QMFeedAd extends UMTCustomFeedAdBean {
    public static final String TAG = "QMFeedAd";
    private IMultiAdObject ad;
    private Context context;
    /**
     * Fixed in init; it decides isFeedExpress and whether renderView or register does the work.
     */
    private boolean express;
    private FrameLayout expressView;
    /**
     * Keeps register from binding events a second time.
     */
    private boolean bound;

    /**
     * Must run before performRender or register. For self-render it reads the ad at once, so the
     * ad must not be null then.
     */
    public void init(Context context, final IMultiAdObject ad, boolean express) {
        this.context = context;
        this.ad = ad;
        this.express = express;
        if (!express) {
            setMaterialInfo(createMaterial());
        }
    }

    /**
     * One listener instance serves both bindView and bindEvent, so either path goes through the
     * same one-shot show handling.
     */
    private final IMultiAdObject.ADEventListener eventListener = new IMultiAdObject.ADEventListener() {
        @Override
        public void onADExposed() {
            showLog(TAG, "onADExposed");
            callAdShow();
        }

        @Override
        public void onAdClick() {
            showLog(TAG, "onAdClick");
            callAdClick();
        }

        @Override
        public void onAdFailed(String msg) {
            showLog(TAG, "onAdFailed " + msg);
            // Treated as a show error rather than a render failure, so the render state is
            // untouched.
            callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), msg);
        }
    };

    @Override
    public void renderView() {
        if (!express || ad == null) {
            return;
        }
        expressView = new FrameLayout(context);
        ad.bindView(expressView, eventListener);
        // Reported synchronously, so the deliverRender that follows in performRender hands the
        // result over in the same call.
        callRenderSucc();
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo) {
        // Express beans bind in renderView; a destroyed ad or a second call does nothing.
        if (express || ad == null || bound) {
            return;
        }
        bound = true;
        // Plain and creative click views are merged into one list, so both getters must return
        // non-null lists.
        List<View> clickViews = new ArrayList<>(extraInfo.getClickViewList());
        clickViews.addAll(extraInfo.getCreativeClickViewList());
        ad.bindEvent(feedAdView, clickViews, eventListener);
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        if (ad == null) {
            return AdnReadyStatus.ADN_NOT_READY;
        }
        try {
            return ad.isValid() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
        } catch (Throwable e) {
            // A throw from isValid reports ADN_NO_API rather than not ready.
            return AdnReadyStatus.ADN_NO_API;
        }
    }

    @Override
    public long getBiddingPrice() {
        // The SDK's eCPM is used as given, and only under client bidding.
        return isClientBidding() && ad != null ? ad.getECPM() : 0;
    }

    @Override
    public boolean isFeedExpress() {
        return express;
    }

    @Override
    public void onDestroy() {
        if (ad != null) {
            // Clearing the reference makes later readiness checks report not ready and makes
            // register do nothing.
            ad.destroy();
            ad = null;
        }
    }

    /**
     * Captures the ad and its URL list once; title, description and logos are read from the ad on
     * each call.
     */
    private UMTFeedMaterial createMaterial() {
        final IMultiAdObject obj = ad;
        // A null URL list becomes empty, so getMainImgInfo returns null and getImageList an empty
        // list.
        final List<String> urls = obj.getImageUrls() == null ? new ArrayList<String>() : obj.getImageUrls();
        // Either of the two material type values marks the ad as video, which drives the media
        // view and the pattern type below.
        final boolean video = obj.getMaterialType() == 4 || obj.getMaterialType() == 9;
        return new UMTAbsFeedMaterial() {
            @Override
            public String getTitle() {
                return obj.getTitle();
            }

            @Override
            public String getDescription() {
                return obj.getDesc();
            }

            @Override
            public String getSource() {
                return "QuMeng";
            }

            @Override
            public int getInteractionType() {
                return 0;
            }

            @Override
            public boolean isVideo() {
                return video;
            }

            @Override
            public View getAdMediaView() {
                // A new video view is asked of the ad on each call, using the context from init.
                return video ? obj.getVideoView(context) : null;
            }

            @Override
            public UMTImage getMainImgInfo() {
                // The first URL is the main image; getImageList repeats it, and createMaterialInfo
                // drops that repeat when reporting.
                return urls.isEmpty() ? null : new UMTImage(urls.get(0));
            }

            @Override
            public UMTVideo getVideoInfo() {
                return null;
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                return new UMTImage(obj.getAppLogoUrl());
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return new UMTImage(obj.getQMLogo());
            }

            @Override
            public List<UMTImage> getImageList() {
                List<UMTImage> list = new ArrayList<>();
                for (String url : urls) {
                    list.add(new UMTImage(url));
                }
                return list;
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                return new HashMap<>();
            }

            @Override
            public String getCTAText() {
                return "";
            }

            @Override
            public double getAppScore() {
                return 0;
            }

            @Override
            public int getAdPatternType() {
                // 2 for video, 1 otherwise, matching isVideo.
                return video ? 2 : 1;
            }

            @Override
            public String getDownloadCountText() {
                return "";
            }

            @Override
            public double getAppPrice() {
                return 0;
            }

            @Override
            public String getAppPackageName() {
                return "";
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                // No download info, so the bean's download getters give 0 bytes and an empty name.
                return null;
            }
        };
    }
}
