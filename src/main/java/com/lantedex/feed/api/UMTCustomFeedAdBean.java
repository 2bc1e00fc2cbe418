/*
 * Turns the network SDK's callbacks for one ad of a feed load into host listener calls and
 * tracking reports. The adapter links itself through attach, and the bidding, tracking, mute and
 * report helpers read through that link. The render outcome is set once by callRenderSucc,
 * callRenderFail or performRender. deliverRender hands it to the render listener at most once,
 * posted through BaseUtils.post, whichever of the outcome or setRenderListener comes last. Show
 * and dismiss are reported once each, clicks every time, and video progress runs as a
 * self-reposting task that is replaced or cancelled under the bean's lock.
 */
package com.lantedex.feed.api;

import android.app.Activity;
import android.view.View;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.api.bean.UMTAdnInfo;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedEventListener;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTFeedRenderListener;
import com.lantedex.api.bean.UMTFeedVideoAdListener;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.base.bean.AdError;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.Logger;
import com.lantedex.utils.tracking.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed ad of a network. Express beans render a view themselves (renderView, getExpressView);
 * self-render beans give material (setMaterialInfo) and bind the host's views in register. The
 * bean passes its show, click, dismiss, render and video events to the host's listeners; a render
 * success that happens before the host listens is given when it listens or renders.
 */
public abstract class UMTCustomFeedAdBean {
    /**
     * Delay passed to BaseUtils.postDelayed before the first progress update and between later
     * ones.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Set by attach when the adapter creates the bean. getAdnInfo reads it without a check, so it
     * needs attach first; the other helpers treat null as unattached.
     */
    private UMTCustomFeedAdapter adapter;
    /**
     * Set by setMaterialInfo for self-render beans. While it is null, the download getters fall
     * back to 0 and an empty string.
     */
    private UMTFeedMaterial material;
    /**
     * Each host listener may be null, and every call through it is skipped when it is.
     */
    private UMTFeedEventListener eventListener;
    private UMTFeedRenderListener renderListener;
    private UMTFeedVideoAdListener videoListener;
    /**
     * Created with the bean, and getInfo returns this same instance, so progress a network writes
     * is what the host reads.
     */
    private final DownloadInfo info = new DownloadInfo();
    /** 0 not rendered, 1 rendered, 2 render failed */
    private int renderState;
    /**
     * Set together with renderState 2, and read by deliverRender to build the error passed to
     * onAdRenderFail.
     */
    private AdError renderError;
    /**
     * Turns true on the first delivery, so the listener hears one outcome even when
     * setRenderListener and performRender both run after it.
     */
    private boolean renderDelivered;
    /**
     * Keeps a repeated performRender from calling renderView again on an express bean.
     */
    private boolean renderStarted;
    /**
     * With dismissReported, makes show and close one-shot, so repeated exposure or close callbacks
     * track and notify only once.
     */
    private boolean showReported;
    private boolean dismissReported;
    /**
     * The current progress runnable; a posted runnable that no longer matches it stops itself,
     * which is how cancellation also reaches a run already under way.
     */
    private Runnable progressTask;

    public abstract void onDestroy();

    public abstract AdnReadyStatus getReadyStatus();

    /**
     * Binds the host's frame and click views for a self-render bean; an express bean may do
     * nothing here.
     */
    public abstract void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo);

    /**
     * Read only under client bidding, by getAdnInfo and by the adapter's callLoadAdSucc; a throw
     * there is logged and the other price is kept.
     */
    public abstract long getBiddingPrice();

    /**
     * Chooses the path in performRender: false skips renderView and succeeds at once.
     */
    public abstract boolean isFeedExpress();

    /**
     * The default does nothing. An express bean overrides it and must later call callRenderSucc or
     * callRenderFail, or the render listener never hears an outcome.
     */
    public void renderView() {
    }

    public View getExpressView() {
        return null;
    }

    public int getExpressAdMaterialType() {
        return 0;
    }

    /**
     * With getVideoDuration, defaults to 0, so progress updates report 0 of 0 unless a network
     * overrides both.
     */
    public long getVideoCurrentPosition() {
        return 0;
    }

    public long getVideoDuration() {
        return 0;
    }

    public View getNativeMediaView() {
        return null;
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setVideoMute(boolean mute) {
    }

    // ---- link to the adapter and the host ----

    void attach(UMTCustomFeedAdapter adapter) {
        // Package-private, so a bean is linked only through the adapter's createFeedAd.
        this.adapter = adapter;
    }

    /**
     * Copies the adapter's network info but swaps in this bean's own bid under client bidding. If
     * getBiddingPrice throws, the placement eCPM stays. A new object is built on each call.
     */
    public UMTAdnInfo getAdnInfo() {
        UMTAdnInfo info = adapter.getAdnInfo();
        long price = info.getEcpm();
        if (isClientBidding()) {
            try {
                price = getBiddingPrice();
            } catch (Throwable e) {
                Logger.error(e);
            }
        }
        return new UMTAdnInfo(info.getAdnId(), info.getAdnName(), info.getAdnSlotId(), price, info.getBiddingType());
    }

    public UMTFeedMaterial getMaterial() {
        return material;
    }

    public void setMaterialInfo(UMTFeedMaterial material) {
        this.material = material;
    }

    public void setEventListener(UMTFeedEventListener listener) {
        this.eventListener = listener;
    }

    public void setVideoListener(UMTFeedVideoAdListener listener) {
        this.videoListener = listener;
    }

    /**
     * Delivers at once if the outcome is already known, so a listener set late still gets it.
     */
    public void setRenderListener(UMTFeedRenderListener listener) {
        this.renderListener = listener;
        deliverRender();
    }

    /**
     * Express beans render once; a self-render bean has nothing to render and succeeds at once.
     */
    public void performRender() {
        // Self-render beans need no network render, so the state goes straight to success.
        if (!isFeedExpress()) {
            renderState = 1;
        } else if (!renderStarted) {
            renderStarted = true;
            try {
                renderView();
            } catch (Throwable e) {
                Logger.error(e);
                // A throwing renderView counts as a render failure, with the exception message
                // appended to the network-exception message.
                callRenderFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
            }
        }
        // Runs on both paths. It hands over an outcome reached synchronously or earlier, and
        // returns quietly while an express render is still pending.
        deliverRender();
    }

    public void performDestroy() {
        // Cancelled first so no progress tick reads the video position after the network bean is
        // torn down.
        cancelVideoProgressUpdate();
        onDestroy();
    }

    /**
     * Synchronized with the state changes, so the check and set of renderDelivered happen once
     * across threads.
     */
    private synchronized void deliverRender() {
        if (renderDelivered || renderListener == null || renderState == 0) {
            return;
        }
        renderDelivered = true;
        // The listener and outcome are copied under the lock, and the posted runnable uses only
        // these copies.
        final UMTFeedRenderListener l = renderListener;
        final boolean ok = renderState == 1;
        final AdError error = renderError;
        // Posted rather than called inline, so the listener runs outside this lock.
        BaseUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    l.onAdRenderSucc();
                } else {
                    l.onAdRenderFail(UMTErrorInfo.from(error));
                }
            }
        });
    }

    // ---- events the network gives ----

    public void callRenderSucc() {
        synchronized (this) {
            // The first outcome wins: a second success, or a success after a failure, is ignored.
            if (renderState != 0) {
                return;
            }
            renderState = 1;
        }
        deliverRender();
    }

    public void callRenderFail(String code, String msg) {
        synchronized (this) {
            if (renderState != 0) {
                return;
            }
            renderState = 2;
            renderError = new AdError(code, msg);
        }
        // Before the load has a result, the failure goes to the adapter's onBeanRenderFail instead
        // of the listener. The state stays 2, so a later setRenderListener still delivers the
        // failure.
        if (adapter != null && !adapter.hasLoadResult()) {
            adapter.onBeanRenderFail(code, msg);
            return;
        }
        deliverRender();
    }

    public void callAdShow() {
        synchronized (this) {
            if (showReported) {
                return;
            }
            showReported = true;
        }
        // Tracking comes before the listener call, so a throwing listener does not stop the
        // report.
        track(TrackingReporter.EVENT_SHOW);
        if (eventListener != null) {
            eventListener.onAdShow();
        }
    }

    /**
     * Not one-shot: each click is tracked and passed on.
     */
    public void callAdClick() {
        track(TrackingReporter.EVENT_CLICK);
        if (eventListener != null) {
            eventListener.onAdClick();
        }
    }

    public void callAdDismiss() {
        synchronized (this) {
            if (dismissReported) {
                return;
            }
            dismissReported = true;
        }
        track(TrackingReporter.EVENT_CLOSE);
        if (eventListener != null) {
            eventListener.onAdDismiss();
        }
    }

    /**
     * Not one-shot. The code and message go to tracking and, wrapped as an error info, to the
     * event listener.
     */
    public void callAdShowError(String code, String msg) {
        if (adapter != null) {
            TrackingReporter.track(TrackingReporter.EVENT_SHOW_FAIL, adapter.adBean, adapter.request, 0, code, msg);
        }
        if (eventListener != null) {
            eventListener.onShowError(UMTErrorInfo.from(new AdError(code, msg)));
        }
    }

    /**
     * Tracking needs the adapter's bean and request, so an unattached bean reports nothing.
     */
    private void track(String event) {
        if (adapter != null) {
            TrackingReporter.track(event, adapter.adBean, adapter.request);
        }
    }

    // ---- video ----

    public void callVideoStart() {
        // The video callbacks only forward to the video listener; they are neither tracked nor
        // de-duplicated.
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    public void callVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    public void callVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    public void callVideoFinish() {
        if (videoListener != null) {
            videoListener.onVideoFinish();
        }
    }

    public void callVideoError(String code, String msg) {
        if (videoListener != null) {
            videoListener.onVideoError(UMTErrorInfo.from(new AdError(code, msg)));
        }
    }

    /** Gives the play position to the video listener every second until cancelled. */
    public synchronized void startUpdateProgress() {
        // Cancelling first keeps at most one task registered; calling this again restarts the
        // wait.
        cancelVideoProgressUpdate();
        progressTask = new Runnable() {
            @Override
            public void run() {
                synchronized (UMTCustomFeedAdBean.this) {
                    // A replaced or cancelled task ends here instead of reposting, which covers a
                    // run already dequeued when removeCallbacks ran.
                    if (progressTask != this) {
                        return;
                    }
                }
                if (videoListener != null) {
                    // Position and duration are read from the subclass overrides on every tick.
                    videoListener.onVideoProgressUpdate(getVideoCurrentPosition(), getVideoDuration());
                }
                // Reposts itself, so updates continue until cancelVideoProgressUpdate or
                // performDestroy.
                BaseUtils.postDelayed(this, PROGRESS_INTERVAL);
            }
        };
        BaseUtils.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    public synchronized void cancelVideoProgressUpdate() {
        if (progressTask != null) {
            // Removes the pending post; a run already under way is stopped by the identity check
            // in run.
            BaseUtils.removeCallbacks(progressTask);
            progressTask = null;
        }
    }

    // ---- app download state ----

    public DownloadInfo getInfo() {
        return info;
    }

    public long getDownloadAppTotalBytes() {
        if (material != null && material.getDownloadAppInfo() != null) {
            return material.getDownloadAppInfo().getAppSize();
        }
        return 0;
    }

    public long getDownloadAppCurrentBytes(int progress) {
        // Integer share of the total, multiplied before dividing: total 999 at progress 50 gives
        // 49950 / 100 = 499.
        return getDownloadAppTotalBytes() * progress / 100;
    }

    public String getDownloadAppName() {
        if (material != null && material.getDownloadAppInfo() != null) {
            return material.getDownloadAppInfo().getAppName();
        }
        return "";
    }

    /**
     * The download callbacks only log; nothing reaches the host listeners.
     */
    public void callDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Logger.debug("FeedDownload", appName + " active " + currBytes + "/" + totalBytes);
    }

    public void callDownloadIdle() {
        Logger.debug("FeedDownload", "idle");
    }

    public void callDownloadPause(long totalBytes, long currBytes, String fileName, String appName) {
        Logger.debug("FeedDownload", appName + " paused " + currBytes + "/" + totalBytes);
    }

    public void callDownloadFinish(long totalBytes, String fileName, String appName) {
        Logger.debug("FeedDownload", appName + " finished " + totalBytes);
    }

    public void callDownloadError(long totalBytes, long currBytes, String fileName, String appName) {
        Logger.debug("FeedDownload", appName + " failed at " + currBytes + "/" + totalBytes);
    }

    public void callAPKInstall(String fileName, String appName) {
        Logger.debug("FeedDownload", appName + " installed");
    }

    /**
     * Holds whatever int is set, with no range check.
     */
    public static class DownloadInfo {
        private int downloadApkProgress;

        public int getDownloadApkProgress() {
            return downloadApkProgress;
        }

        public void setDownloadApkProgress(int downloadApkProgress) {
            this.downloadApkProgress = downloadApkProgress;
        }
    }

    // ---- helpers for networks ----

    public boolean isClientBidding() {
        // Bidding type 1 means client bidding here; an unattached bean is never client bidding.
        return adapter != null && adapter.getBiddingType() == 1;
    }

    public int getMuteStatus() {
        return adapter == null ? 0 : adapter.getMuteStatus();
    }

    /**
     * Parses a decimal string and rounds it: "12.5" gives 13 and " 7.4 " gives 7. Null or
     * unparsable text gives 0, since the catch also takes the NullPointerException.
     */
    public long getIntegerValue(String value) {
        try {
            return Math.round(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Builds the report list in order: the main image, then list images whose URL differs from the
     * main one, then the video. Blank URLs are skipped, repeats within the image list are kept,
     * and a null material gives an empty list.
     */
    public List<ReportMaterialInfo> createMaterialInfo(UMTFeedMaterial material) {
        List<ReportMaterialInfo> list = new ArrayList<>();
        if (material == null) {
            return list;
        }
        UMTImage main = material.getMainImgInfo();
        if (main != null && main.getImgUrl() != null && !main.getImgUrl().isEmpty()) {
            list.add(new ReportMaterialInfo(main.getImgUrl(), ReportMaterialInfo.TYPE_IMAGE));
        }
        List<UMTImage> images = material.getImageList();
        if (images != null) {
            for (UMTImage image : images) {
                if (image != null && image.getImgUrl() != null && !image.getImgUrl().isEmpty()
                        && (main == null || !image.getImgUrl().equals(main.getImgUrl()))) {
                    list.add(new ReportMaterialInfo(image.getImgUrl(), ReportMaterialInfo.TYPE_IMAGE));
                }
            }
        }
        UMTVideo video = material.getVideoInfo();
        if (video != null && video.getVideoUrl() != null && !video.getVideoUrl().isEmpty()) {
            ReportMaterialInfo info = new ReportMaterialInfo(video.getVideoUrl(), ReportMaterialInfo.TYPE_VIDEO);
            // The cover URL is copied only when a cover image exists, and it may still be null.
            if (video.getVideoCoverImgInfo() != null) {
                info.setVideoCoverImgUrl(video.getVideoCoverImgInfo().getImgUrl());
            }
            list.add(info);
        }
        return list;
    }

    /**
     * Without an adapter the list is dropped.
     */
    public void reportMaterial(List<ReportMaterialInfo> materials) {
        if (adapter != null) {
            adapter.reportMaterial(materials);
        }
    }

    public void showLog(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public void showLoge(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
