/*
 * Loads and shows one fallback ad, chosen by the source code in an OpEntry: a GDT native list (1)
 * or interstitial (2), a Kuaishou native list (3) or interstitial (4), or a Qumeng interstitial
 * (11). The constructor writes the entry's app id, ad space id and request time into the shared
 * config, rolls a percentage gate, and calls one request method. Native lists go to a RollBackView
 * to render, while interstitials are shown as soon as they load. Outcomes are reported through
 * ViewUtils.pushStaticsNative: 11 after a load, 1 with an error string on failure, 20 on exposure
 * and 30 on click. The interstitial paths cast the Context to Activity, so they need an Activity.
 */
package com.my.adpoymer.adapter.ball;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.my.adpoymer.adapter.controller.GDTInitHolder;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.RollBackView;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

import java.util.List;

public class RollBackAdapter {
    /**
     * Only a starting value: the constructor always replaces it with the entry's source code
     * before anything reads it.
     */
    private int source = 1;
    private RollBackView rollBackView;
    private IMultiAdObject insertObject = null;
    private UnifiedInterstitialAD iad;
    private KsInterstitialAd mKsInterstitialAd;
    /**
     * Shared by both Kuaishou paths so that the ad load inside the init success callback runs at
     * most once per adapter, even if that callback fires again.
     */
    private boolean hasrequestKs = false;
    /**
     * The config object is changed in place (ids, request time, ad count) and passed with every
     * statistic, so each report carries these values.
     */
    private ConfigResponseModel.Config mBean;
    private Context mContext;

    public RollBackAdapter(Context mContext, ConfigResponseModel.Config config, OpEntry opEntry) {
        this.mBean = config;
        this.mContext = mContext;

        this.mBean.setAppId(opEntry.getPisai());
        this.mBean.setAdSpaceId(opEntry.getPissi());
        this.mBean.setAdqingqiuTime(System.currentTimeMillis());
        source = opEntry.getSyt();//  1广点通原生,2广点通插屏,3快手原生,4快手插屏,11趣盟
        // n is a whole number from 0 to 99, and the entry's rate acts as a percentage: with a rate
        // of 30, only n from 0 to 29 passes, about 30% of the time. A rate of 0 or less never
        // requests, and 100 or more always does.
        double random = Math.random();
        int n = (int) (random * 100);
        if (opEntry.getPisr() > n) {

            if (source == 1) {

                // The init listener does nothing, and the native request below is issued straight
                // away without waiting for init to finish.
                new GDTInitHolder(mContext, this.mBean.getAppId(), new GDTInitHolder.GDTInitListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(Exception e) {

                    }
                });

                // The same count is used both as the number of ads to load and as the last
                // argument to RollBackView.
                requestGDTNative(opEntry.getXxln());
            } else if (source == 2) {

                new GDTInitHolder(mContext, this.mBean.getAppId(), new GDTInitHolder.GDTInitListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(Exception e) {

                    }
                });

                requestInsert();
            } else if (source == 3) {
                requestKSNative(opEntry.getXxln());
            } else if (source == 4) {
                requestKsInsert();
            } else if (source == 11) {
                requestqumeng();
            }

        }

    }

    /**
     * Loads a GDT native list of temp ads and, if it gets any, builds and renders a RollBackView
     * from them.
     */
    private void requestGDTNative(final int temp) {
        try {
            NativeUnifiedAD unifiedAD = new NativeUnifiedAD(mContext, mBean.getAdSpaceId(), new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    // A null or empty list counts as a failure and is reported with the code
                    // string "20001".
                    if (list != null && list.size() > 0) {

                        // The count is stored before the load statistic so that the report
                        // includes how many ads came back.
                        mBean.setSc(list.size());

                        ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);

                        rollBackView = new RollBackView(mContext, mBean, "zxr", list, temp);
                        rollBackView.render();
                    } else {
                        ViewUtils.pushStaticsNative(mContext, mBean, 1, "20001", null);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The SDK's numeric error code is sent as a string.
                    ViewUtils.pushStaticsNative(mContext, mBean, 1, adError.getErrorCode() + "", null);
                }
            });
            unifiedAD.loadData(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestInsert() {
        try {
            // The cast throws if the Context is not an Activity, and the catch below swallows that
            // with no statistic. The field is set here because the callbacks read it to close and
            // show the ad.
            iad = new UnifiedInterstitialAD((Activity) mContext, mBean.getAdSpaceId(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    ViewUtils.pushStaticsNative(mContext, mBean, 1, adError.getErrorCode() + "", null);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    ViewUtils.pushStaticsNative(mContext, mBean, 20, "0", null);

                    // Adds one to a per-space show counter and saves the time of this show. For
                    // example, a stored 2 becomes 3. Both keys use getSpaceId, not the ad space id
                    // set in the constructor.
                    PreferanceUtil.saveInt(mContext, "fre" + mBean.getSpaceId(), PreferanceUtil.getInt(mContext, "fre" + mBean.getSpaceId()) + 1);
                    PreferanceUtil.saveLong(mContext, "dis" + mBean.getSpaceId(), System.currentTimeMillis());
                }

                @Override
                public void onADClicked() {
                    ViewUtils.pushStaticsNative(mContext, mBean, 30, "0", null);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    if (iad != null) {
                        iad.close();
                    }
                }

                @Override
                public void onRenderSuccess() {
                    // The ad is shown only after rendering succeeds. A failed render shows nothing
                    // and reports nothing.
                    if (iad != null) {
                        iad.show();
                    }
                }

                @Override
                public void onRenderFail() {

                }

            });
            // Must come after the constructor call above, because setVideoOption reads iad, and
            // before loadAD so the options apply to this load.
            setVideoOption();

            iad.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //快手原生
    private void requestKSNative(final int temp) {
        try {
            new KSTInitHolder(mContext, mBean.getAppId(), new KSTInitHolder.KSInitListener() {
                @Override
                public void onSuccess() {

                    if (!hasrequestKs) {
                        hasrequestKs = true;
                        // An ad space id that is not a number is reported as failure -1.
                        long ksSlotId;
                        try {
                            ksSlotId = Long.parseLong(mBean.getAdSpaceId());
                        } catch (NumberFormatException e) {
                            ViewUtils.pushStaticsNative(mContext, mBean, 1, "-1", null);
                            return;
                        }
                        // The number of ads asked for comes from the config's getRc value.
                        KsScene mKsScene = new KsScene.Builder(ksSlotId) // 快手联盟广告位ID
                                .adNum(mBean.getRc()) // 要请求的广告数量
                                .build();

                        KsAdSDK.getLoadManager().loadNativeAd(mKsScene, new KsLoadManager.NativeAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                // The error message string, not the numeric code i, is what gets
                                // reported.
                                ViewUtils.pushStaticsNative(mContext, mBean, 1, s, null);
                            }

                            @Override
                            public void onNativeAdLoad(List<KsNativeAd> list) {

                                if (list != null && list.size() > 0) {

                                    mBean.setSc(list.size());
                                    ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);

                                    // Same rendering as the GDT path, but with the "kuaishouzxr"
                                    // label and Kuaishou ad objects in the list.
                                    rollBackView = new RollBackView(mContext, mBean, "kuaishouzxr", list, temp);
                                    rollBackView.render();
                                } else {
                                    ViewUtils.pushStaticsNative(mContext, mBean, 1, "20001", null);
                                }
                            }
                        });
                    }

                }

                // An init failure is not reported, so this path ends with no statistic.
                @Override
                public void onFailed(int i, String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //快手插屏
    private void requestKsInsert() {
        try {
            new KSTInitHolder(mContext, mBean.getAppId(), new KSTInitHolder.KSInitListener() {
                @Override
                public void onSuccess() {

                    if (!hasrequestKs) {
                        hasrequestKs = true;
                        // Clears any earlier ad so that showInterstitialAd can only show one
                        // loaded by this request.
                        mKsInterstitialAd = null;
                        long ksSlotId;
                        try {
                            ksSlotId = Long.parseLong(mBean.getAdSpaceId());
                        } catch (NumberFormatException e) {
                            // As in the native path, an ad space id that is not a number is
                            // reported as failure "-1".
                            ViewUtils.pushStaticsNative(mContext, mBean, 1, "-1", null);
                            return;
                        }
                        KsScene mKsScene = new KsScene.Builder(ksSlotId) // 快手联盟广告位ID
                                .build();

                        KsAdSDK.getLoadManager().loadInterstitialAd(mKsScene, new KsLoadManager.InterstitialAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                ViewUtils.pushStaticsNative(mContext, mBean, 1, s, null);
                            }

                            @Override
                            public void onRequestResult(int i) {

                            }

                            @Override
                            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                                if (list != null && list.size() > 0) {
                                    // Only the first ad in the list is kept, and any others are
                                    // ignored.
                                    mKsInterstitialAd = list.get(0);

                                    ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);
                                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                            .videoSoundEnable(false)
                                            .build();
                                    // Shown right away, with video sound turned off by the config
                                    // built above.
                                    showInterstitialAd(videoPlayConfig);

                                } else {
                                    ViewUtils.pushStaticsNative(mContext, mBean, 1, "20001", null);

                                }
                            }
                        });

                    }

                }

                @Override
                public void onFailed(int i, String s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Initialises the Qumeng SDK with this Context's data controller, then requests an
     * interstitial and shows it as soon as it loads.
     */
    private void requestqumeng() {
        // Init runs on every call, before the request is created.
        AiClkAdManager.getInstance().init(new QMConfig.Builder().
                customControl(QmDataObtainController.getInstance().setmContext(mContext)).build(mContext));
        AdRequestParam mAdRequestParam = new AdRequestParam.Builder()
                .adslotID(mBean.getAdSpaceId())
                .adType(2)  // 插屏广告
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onAdFailed(String s) {

                    }

                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        // A null ad object is dropped with no statistic.
                        if (iMultiAdObject != null) {
                            // Keeps the loaded ad in a field, and showing it casts the Context to
                            // Activity.
                            insertObject = iMultiAdObject;
                            ViewUtils.pushStaticsNative(mContext, mBean, 11, "0", null);
                            insertObject.showInteractionAd((Activity) mContext, new AdRequestParam.ADInteractionListener() {
                                @Override
                                public void onAdClose(Bundle params) {

                                }

                                @Override
                                public void onAdFailed(String s) {

                                }

                                @Override
                                public void onADExposed() {
                                    ViewUtils.pushStaticsNative(mContext, mBean, 20, "0", null);
                                    // Same bookkeeping as the GDT interstitial: one more show for
                                    // the per-space counter, plus the time of this show.
                                    PreferanceUtil.saveInt(mContext, "fre" + mBean.getSpaceId(), PreferanceUtil.getInt(mContext, "fre" + mBean.getSpaceId()) + 1);
                                    PreferanceUtil.saveLong(mContext, "dis" + mBean.getSpaceId(), System.currentTimeMillis());
                                }

                                @Override
                                public void onAdClick() {
                                    ViewUtils.pushStaticsNative(mContext, mBean, 30, "0", null);
                                }
                            });

                        }
                    }

                })
                .build();

        // If the manager returns no request object, nothing is requested and nothing is reported.
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();

        if (request != null) {
            request.invokeADV(mAdRequestParam);
        }

    }


    /**
     * Applies muted autoplay, muted detail pages and play policy 1 to the GDT interstitial, and
     * must run after iad has been created.
     */
    private void setVideoOption() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)//设置视频播放是否静音
                .setAutoPlayPolicy(1)//视频播放策略
                // 详情页是否静音
                .setDetailPageMuted(true)
                .build();

        iad.setVideoOption(videoOption);
    }


    /**
     * Attaches the click and show listeners before showing, so that exposure and clicks reach the
     * statistics. If no ad is held, it does nothing.
     */
    private void showInterstitialAd(KsVideoPlayConfig videoPlayConfig) {
        try {
            if (mKsInterstitialAd != null) {
                mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        ViewUtils.pushStaticsNative(mContext, mBean, 30, "0", null);

                    }

                    @Override
                    public void onPageDismiss() {

                    }

                    @Override
                    public void onSkippedAd() {

                    }

                    @Override
                    public void onAdShow() {
                        ViewUtils.pushStaticsNative(mContext, mBean, 20, "0", null);

                        // Updates the same per-space counter and time keys as the other
                        // interstitial paths, so shows from every source count together.
                        PreferanceUtil.saveInt(mContext, "fre" + mBean.getSpaceId(), PreferanceUtil.getInt(mContext, "fre" + mBean.getSpaceId()) + 1);
                        PreferanceUtil.saveLong(mContext, "dis" + mBean.getSpaceId(), System.currentTimeMillis());
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {

                    }

                    @Override
                    public void onVideoPlayStart() {

                    }
                });
                // Needs an Activity. If the cast or the show throws, the exception is only
                // printed.
                mKsInterstitialAd.showInterstitialAd((Activity) mContext, videoPlayConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
