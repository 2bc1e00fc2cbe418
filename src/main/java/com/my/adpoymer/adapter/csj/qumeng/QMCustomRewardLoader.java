/*
 * Adapts a Qumeng reward-video ad to the CSJ mediation custom-loader contract. load reads a
 * fallback price from the adapter JSON and takes a config object and a shared price list from the
 * slot's extra map, failing early if either is missing. It then sends the Qumeng request on the UI
 * thread. A loaded ad object is kept in rewardObject, which drives readiness, bid-result notices
 * and showAd, and its price is appended to the shared list before success is reported. showAd
 * forwards Qumeng playback events to the matching mediation callbacks and takes the reward amount
 * and name from the config read in load, so it needs a successful load first.
 */
package com.my.adpoymer.adapter.csj.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.my.adpoymer.adapter.csj.CustomEntry;
import com.my.adpoymer.adapter.csj.ThreadUtils;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.TTPrice;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMCustomRewardLoader extends MediationCustomRewardVideoLoader {

    private ConfigResponseModel.Config mConfig;
    /**
     * Set only when a load returns a non-null ad object. Until then it stays null, so
     * isReadyCondition answers not ready and receiveBidResult sends no Qumeng notice.
     */
    private IMultiAdObject rewardObject = null;

    private String serverInfo;//服务端返回的需要透传的参数
    private CustomEntry customEntry;
    /**
     * Fallback price from the adapter JSON, used when the ad reports an eCPM of zero or less. It
     * stays 0 when the JSON string is empty.
     */
    private int pd = 0;

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (rewardObject != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Shared price list taken from the slot's extra map under "prices". Each successful load
     * appends one entry tagged "qumeng".
     */
    private TTPriceEntry ttPriceEntry;

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        LogUtil.e("csjm qm adSlot = " + adSlot);

        try {
            //拿到广告位上后台配置的json内容
            serverInfo = mediationCustomServiceConfig.getCustomAdapterJson();
            // Only an empty string skips parsing. Any other value, null included, goes to the
            // parser, and any exception thrown anywhere in this block is caught below and reported
            // with code 9001.
            if (!"".equals(serverInfo)) {
                customEntry = JsonResolver.fromJson(serverInfo, CustomEntry.class);
                pd = customEntry.getPd();
            }

            // Both values are cast from the extra map, so a value of another type throws
            // ClassCastException, which the catch turns into the same 9001 failure.
            if (adSlot.getMediationAdSlot().getExtraObject() != null) {
                mConfig = (ConfigResponseModel.Config) adSlot.getMediationAdSlot().getExtraObject().get("config");
                ttPriceEntry = (TTPriceEntry) adSlot.getMediationAdSlot().getExtraObject().get("prices");
            }

            // mConfig is read later for the reward item and ttPriceEntry for recording the price,
            // so no request is sent without both.
            if (mConfig == null || ttPriceEntry == null) {
                callLoadFail(9001, "请求参数缺失");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(9001, "请求参数缺失");
            return;
        }

        // The request is built and sent through ThreadUtils.runOnUIThread. The listener below then
        // sets rewardObject and reports the outcome.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())   //传入后台获取的广告id
                        .adType(4)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject iMultiAdObject) {
                                if (iMultiAdObject != null) {
                                    rewardObject = iMultiAdObject;
                                    // Example: an eCPM of 0 with pd 50 records and reports 50,
                                    // while an eCPM of 120 is used as is.
                                    double ppr = iMultiAdObject.getECPM();

                                    if (ppr <= 0) {
                                        ppr = pd;
                                    }
                                    // The price goes into the shared list before success is
                                    // reported, under the same value passed to callLoadSuccess.
                                    ttPriceEntry.getTtPriceLis().add(new TTPrice(ppr, "qumeng"));
                                    callLoadSuccess(ppr);
                                } else {
                                    // A null ad object is reported as a failed load with the same
                                    // code 30003 used for request failures.
                                    callLoadFail(30003, "20001");
                                }
                            }

                            @Override
                            public void onAdFailed(String s) {
                                // The Qumeng message is converted through ProjectUtil.changeQmMsg
                                // before it is reported.
                                callLoadFail(30003, ProjectUtil.changeQmMsg(s));
                            }
                        }).build();
                IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                // If the manager returns no request, nothing is sent and the load is reported as
                // failed.
                if (iMultiAdRequest != null) iMultiAdRequest.invokeADV(adRequestParam);
                else callLoadFail(30003, "20001");

            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        // The base class is notified first. The Qumeng notice follows only if an ad object was
        // loaded.
        super.receiveBidResult(win, winnerPrice, lossReason, extra);
        if (rewardObject != null) {
            if (win) {
                // The price is truncated to an int, so 12.9 is sent as 12. The loss branch below
                // sends the same truncated value.
                rewardObject.winNotice((int) winnerPrice);
            } else {
                rewardObject.lossNotice((int) winnerPrice, "101", "");
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Requires a prior successful load, because rewardObject is dereferenced without a check.
        rewardObject.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
            @Override
            public void onAdShow(Bundle bundle) {
                callRewardVideoAdShow();
            }

            @Override
            public void onAdClick(Bundle bundle) {
                callRewardVideoAdClick();
            }

            @Override
            public void onVideoComplete(Bundle bundle) {
                callRewardVideoComplete();
            }

            @Override
            public void onAdClose(Bundle bundle) {
                callRewardVideoAdClosed();
            }

            @Override
            public void onSkippedVideo(Bundle bundle) {
                callRewardVideoSkippedVideo();
            }

            @Override
            public void onReward(Bundle bundle) {
                // The reward item always reports a verified reward, with amount and name read from
                // mConfig at the moment the reward fires and no custom data.
                callRewardVideoRewardVerify(new MediationRewardItem() {
                    @Override
                    public float getAmount() {
                        return mConfig.getVideoRewardAmount();
                    }

                    @Override
                    public String getRewardName() {
                        return mConfig.getVideoRewardName();
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
            }

            @Override
            public void onVideoError(Bundle bundle) {
                callRewardVideoError();
            }
        });
    }
}
