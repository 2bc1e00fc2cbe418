/*
 * Wraps one Baidu NativeResponse as a self-rendered feed ad for the custom feed framework. init
 * exposes the response's fields through a material object and reports that material, and it must
 * run first because most other methods read the stored response. getNativeMediaView builds a Baidu
 * video view for video material and reaches its inner player through reflection so the playback
 * position can be read; the view's events are forwarded as video callbacks and drive progress
 * updates. register attaches click, exposure and download-status listeners to the host view, and
 * the pause, resume and mute overrides pass through to the video view when one exists.
 */
package com.lantedex.network.baidu;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.BaseUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BdFeedNativeAd extends UMTCustomFeedAdBean {
    public static final String TAG = "BdFeedNativeAd";
    /**
     * Set by init; getNativeMediaView and register read it without a null check, so they need init
     * to have run.
     */
    private NativeResponse nativeResponse;
    /**
     * Rebuilt on each getNativeMediaView call for video material; while it is null the pause,
     * resume and mute forwards do nothing.
     */
    private XNativeView videoView;
    /**
     * Inner player of videoView, read by reflection; it stays null if that lookup fails, and
     * getVideoCurrentPosition then returns -1.
     */
    FeedPortraitVideoView portraitVideoView;

    public void init(final NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
        // The material getters query the response on each call, so they reflect its current state.
        UMTAbsFeedMaterial materialInfo = new UMTAbsFeedMaterial() {
            @Override
            public String getTitle() {
                return nativeResponse.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeResponse.getDesc();
            }

            @Override
            public String getSource() {
                return nativeResponse.getBrandName();
            }

            @Override
            public int getInteractionType() {
                // Remaps Baidu's action type: 2 becomes 1, 1 becomes 2, 3 stays 3, and any other
                // value becomes 0.
                int actionType = nativeResponse.getAdActionType();
                int type = 0;
                switch (actionType) {
                    case 2:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 3:
                        type = 3;
                        break;
                }
                return type;
            }

            @Override
            public View getAdMediaView() {
                // Each call builds a new video view through getNativeMediaView and replaces the
                // one held in videoView.
                return BdFeedNativeAd.this.getNativeMediaView();
            }

            @Override
            public UMTImage getMainImgInfo() {
                return new UMTImage(nativeResponse.getImageUrl(), nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
            }

            @Override
            public UMTVideo getVideoInfo() {
                // Duration is multiplied by 1000 as a long, so 15 becomes 15000; getVideoDuration
                // uses the same scaling.
                return new UMTVideo(nativeResponse.getVideoUrl(), nativeResponse.getDuration() * 1000L);
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                return new UMTImage(nativeResponse.getIconUrl());
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return new UMTImage(nativeResponse.getBaiduLogoUrl());
            }

            @Override
            public List<UMTImage> getImageList() {
                // Returns null rather than an empty list when there are no extra picture URLs.
                if (nativeResponse.getMultiPicUrls() != null && !nativeResponse.getMultiPicUrls().isEmpty()) {
                    List<UMTImage> list = new ArrayList<>();
                    for (String url : nativeResponse.getMultiPicUrls()) {
                        list.add(new UMTImage(url));
                    }
                    return list;
                } else {
                    return null;
                }
            }

            @Override
            public String getCTAText() {
                return nativeResponse.getActButtonString();
            }

            @Override
            public int getAdPatternType() {
                // Pattern type 1 marks video material and 0 everything else, matching isVideo.
                if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                    return 1;
                }
                return 0;
            }

            @Override
            public String getAppPackageName() {
                return nativeResponse.getAppPackage();
            }

            // Price, score, download count text and extra info are not read from the response and
            // return fixed zero or null values.
            @Override
            public double getAppPrice() {
                return 0.0;
            }

            @Override
            public double getAppScore() {
                return 0.0;
            }

            @Override
            public String getDownloadCountText() {
                return null;
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                return null;
            }

            @Override
            public boolean isVideo() {
                return nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                return new UMTFeedMaterial.DownloadAppInfo() {
                    @Override
                    public String getAppName() {
                        return nativeResponse.getBrandName();
                    }

                    @Override
                    public String getAppVersionName() {
                        return nativeResponse.getAppVersion();
                    }

                    @Override
                    public String getAppPublisher() {
                        return nativeResponse.getPublisher();
                    }

                    @Override
                    public String getPrivacyAgreementUrl() {
                        return nativeResponse.getAppPrivacyLink();
                    }

                    @Override
                    public String getPermissionUrl() {
                        return nativeResponse.getAppPermissionLink();
                    }

                    @Override
                    public String getFunctionUrl() {
                        return nativeResponse.getAppFunctionLink();
                    }

                    @Override
                    public long getAppSize() {
                        return nativeResponse.getAppSize();
                    }
                };
            }
        };
        setMaterialInfo(materialInfo);
        // 上报素材类型
        reportMaterial(createMaterialInfo(materialInfo));
    }

    @Override
    public long getVideoCurrentPosition() {
        // Returns -1 when no inner player was obtained, either because no video view was built or
        // because the reflective lookup failed.
        if (portraitVideoView != null) {
            return portraitVideoView.getCurrentPosition();
        } else {
            return -1L;
        }
    }

    @Override
    public long getVideoDuration() {
        // Returns -1 before init.
        if (nativeResponse != null) {
            return nativeResponse.getDuration() * 1000L;
        } else {
            return -1L;
        }
    }

    @Override
    public boolean isFeedExpress() {
        return false;
    }

    @Override
    public View getNativeMediaView() {
        // Non-video material gets no media view and returns null, leaving videoView and
        // portraitVideoView as they were.
        if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            videoView = new XNativeView(BaseUtils.getContext());
            // Mutes the player only when getMuteStatus() returns 2; any other status leaves sound
            // on.
            videoView.setVideoMute(getMuteStatus() == 2);
            videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            videoView.setNativeItem(nativeResponse);
            // Rendering start and resume begin progress updates, while pause, completion and error
            // cancel them, so updates run from a start or resume until the next stop event.
            videoView.setNativeVideoListener(new INativeVideoListener() {
                @Override
                public void onRenderingStart() {
                    showLog(TAG, "onRenderingStart");
                    callVideoStart();
                    startUpdateProgress();
                }

                @Override
                public void onPause() {
                    showLog(TAG, "onPause");
                    callVideoPause();
                    cancelVideoProgressUpdate();
                }

                @Override
                public void onResume() {
                    showLog(TAG, "onResume");
                    callVideoResume();
                    startUpdateProgress();
                }

                @Override
                public void onCompletion() {
                    showLog(TAG, "onCompletion");
                    callVideoFinish();
                    cancelVideoProgressUpdate();
                }

                @Override
                public void onError() {
                    showLoge(TAG, "onError");
                    callVideoError(ErrorConstant.ADN_VIDEO_FAIL.getCodeString(), ErrorConstant.ADN_VIDEO_FAIL.getMsg());
                    cancelVideoProgressUpdate();
                }
            });
            videoView.render();
            // 为了判断视频播放进度，反射获取内部的视频组件
            try {
                // Any failure here, such as a missing field or a value of another type, is
                // swallowed; the view is still returned and only position reporting is lost.
                Field videoViewField = videoView.getClass().getDeclaredField("mVideoView");
                videoViewField.setAccessible(true);
                portraitVideoView = (FeedPortraitVideoView) videoViewField.get(videoView);
            } catch (Throwable ignored) {
            }
            return videoView;
        }
        return null;
    }

    @Override
    public long getBiddingPrice() {
        // Returns 0 unless client bidding is on and init has run; the ECPM level is converted by
        // getIntegerValue.
        if (isClientBidding() && nativeResponse != null) {
            showLog(TAG, "price:" + nativeResponse.getECPMLevel());
            return getIntegerValue(nativeResponse.getECPMLevel());
        } else {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        showLog(TAG, "onDestroy");
        // Only cancels progress updates; the video view and the response are not released here.
        cancelVideoProgressUpdate();
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Ready only when init has run and Baidu's isReady check passes for the app context.
        if (nativeResponse != null && nativeResponse.isReady(BaseUtils.getContext())) {
            return AdnReadyStatus.ADN_READY;
        } else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo createInfo) {
        // Requires init first; the click and creative-click view lists come from createInfo and go
        // to Baidu together with the host view.
        nativeResponse.registerViewForInteraction(feedAdView, createInfo.getClickViewList(), createInfo.getCreativeClickViewList(), new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onADExposed() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onADExposureFailed(int i) {
                showLoge(TAG, "onADExposureFailed:" + i);
                // Baidu's failure code is passed as a string, and a fixed note pointing to Baidu's
                // integration docs is appended to the message.
                callAdShowError(i + "", ErrorConstant.ADN_SHOW_FAIL.getMsg() + ",详情请参考百度对接文档");
            }

            @Override
            public void onADStatusChanged() {
                // 下载进度发生变化
                int progress = nativeResponse.getDownloadStatus();
                showLog(TAG, "onADStatusChanged status:" + progress);
                // Status 0 to 100 is a download percentage, stored and passed to
                // getDownloadAppCurrentBytes, e.g. 40 stores 40 and reports the bytes for 40.
                if (progress >= 0 && progress <= 100) {
                    getInfo().setDownloadApkProgress(progress);
                    callDownloadActive(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(progress), "", getDownloadAppName());
                } else if (progress == -1) {
                    getInfo().setDownloadApkProgress(0);
                    callDownloadIdle();
                } else if (progress == 101) {
                    // 下载完成
                    getInfo().setDownloadApkProgress(100);
                    callDownloadFinish(getDownloadAppTotalBytes(), "", getDownloadAppName());
                } else if (progress == 102) {
                    // 下载暂停
                    callDownloadPause(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(getInfo().getDownloadApkProgress()), "", getDownloadAppName());
                } else if (progress == 103) {
                    // 103 reports an install event and 104 a download error using the last stored
                    // percentage; any status outside the handled cases is ignored.
                    callAPKInstall("", getDownloadAppName());
                } else if (progress == 104) {
                    callDownloadError(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(getInfo().getDownloadApkProgress()), "", getDownloadAppName());
                }
            }

            @Override
            public void onAdUnionClick() {
                // Union clicks are only logged and do not count as ad clicks.
                showLog(TAG, "onAdUnionClick");
            }
        });
    }

    @Override
    public void pauseVideo() {
        // The base state is updated first; the view is paused and progress updates are cancelled
        // only when a video view exists.
        super.pauseVideo();
        if (videoView != null) {
            videoView.pause();
            cancelVideoProgressUpdate();
        }
    }

    @Override
    public void resumeVideo() {
        // Progress updates are not restarted here; only the video listener's onRenderingStart and
        // onResume start them.
        super.resumeVideo();
        showLog(TAG, "onResume");
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        // The lifecycle pause mirrors pauseVideo but logs before calling the base method.
        showLog(TAG, "onPause");
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            cancelVideoProgressUpdate();
        }
    }

    @Override
    public void onResume() {
        // The lifecycle resume mirrors resumeVideo.
        super.onResume();
        showLog(TAG, "onResume");
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void setVideoMute(boolean isMute) {
        // The flag is forwarded only to an existing view; a view built later takes its setting
        // from getMuteStatus instead.
        super.setVideoMute(isMute);
        if (videoView != null) {
            videoView.setVideoMute(isMute);
        }
    }
}
