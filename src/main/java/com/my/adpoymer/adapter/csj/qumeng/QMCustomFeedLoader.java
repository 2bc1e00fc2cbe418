/*
 * Loads native feed ads from the qumeng SDK for the mediation framework. load reads type, drawtype
 * and a fallback price pd from the custom adapter JSON, then takes the config and a shared price
 * list from the slot's extra map. It then requests ads on a worker thread. Each loaded ad's eCPM,
 * or pd when the SDK reports none, is appended to the shared price list and set as the bidding
 * price on a wrapper ad. After that the load reports success, or a dedupe failure. The loaded ad
 * object is kept so receiveBidResult can send the win or loss notice back to the SDK.
 */
package com.my.adpoymer.adapter.csj.qumeng;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QMCustomFeedLoader extends MediationCustomNativeLoader {

    private String serverInfo;
    /**
     * Selects the request branch: 1 builds a FrameLayout container and a QmNativeExpressAd
     * wrapper, 2 builds a QmNativeAdView wrapper, and any other value fails with 9003; stays 1
     * when the adapter JSON is empty.
     */
    private int type = 1;
    private int drawtype = 1;//drawtype:模板类型
    /**
     * Fallback price used whenever the SDK reports an eCPM of zero or less; with the default 0
     * such an ad is priced at 0.
     */
    private int pd = 0;
    private CustomEntry customEntry;
    /**
     * Both mConfig and ttPriceEntry are required before a request is sent; ttPriceEntry's list is
     * appended to on every successful load, so prices accumulate in a list owned by the caller.
     */
    private ConfigResponseModel.Config mConfig;
    private TTPriceEntry ttPriceEntry;

    /**
     * Last ad delivered by either branch, overwritten on each load and read only by
     * receiveBidResult.
     */
    private IMultiAdObject mIMultiAdObject;

    @Override
    public void load(Context context, final AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {

        LogUtil.e("load qm custom native ad-----" + mediationCustomServiceConfig.getCustomAdapterJson());

        try {
            serverInfo = mediationCustomServiceConfig.getCustomAdapterJson();
            // Only a non-empty adapter JSON overrides the defaults; with an empty string, type,
            // drawtype and pd keep 1, 1 and 0.
            if (!"".equals(serverInfo)) {
                customEntry = JsonResolver.fromJson(serverInfo, CustomEntry.class);
                type = customEntry.getType();
                drawtype = customEntry.getDrawtype();
                pd = customEntry.getPd();
            }

            // With no extra map the two fields are not assigned here, so on a fresh loader they
            // remain null and the check below fails with 9001.
            if (adSlot.getMediationAdSlot().getExtraObject() != null) {
                // A value of the wrong type under "config" or "prices" throws ClassCastException,
                // which the catch below turns into a 9001 failure.
                mConfig = (ConfigResponseModel.Config) adSlot.getMediationAdSlot().getExtraObject().get("config");
                ttPriceEntry = (TTPriceEntry) adSlot.getMediationAdSlot().getExtraObject().get("prices");
            }

            if (mConfig == null || ttPriceEntry == null) {
                callLoadFail(9001, "请求参数缺失");
                return;
            }
        } catch (Exception e) {
            // An exception here is printed and the load fails with 9001 before any request is
            // made.
            e.printStackTrace();
            callLoadFail(9001, "请求参数缺失");
            return;
        }

        // The request is built and sent on the thread pool, so load returns before any success or
        // failure callback is made.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (!isExpressRender()) {
                    //自渲染
                } else {
                    if (type == 1) {
                        // The same container is given to the SDK as the ad view container and to
                        // the wrapper ad, full width and content height.
                        final FrameLayout frameLayout = new FrameLayout(context);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        frameLayout.setLayoutParams(params);
                        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                                .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())
                                .adType(3)
                                .adViewContainer(frameLayout)
                                .adCount(10)
                                .adLoadListener(new AdRequestParam.ADLoadListener() {
                                    @Override
                                    public void onADLoaded(IMultiAdObject multiAd) {
                                        // A null ad from the SDK counts as a failure, code 30003
                                        // with message "20001".
                                        if (multiAd != null) {
                                            mIMultiAdObject = multiAd;
                                            // Example: getECPM returns 0 and pd is 150, so the ad
                                            // is priced at 150; getECPM returns 230, so 230 is
                                            // kept.
                                            double ecpm = multiAd.getECPM();
                                            if (ecpm <= 0) {
                                                ecpm = pd;
                                            }
                                            LogUtil.e("qmecpm:" + ecpm);
                                            // The price is recorded before the dedupe check, so it
                                            // stays in the shared list even when the load then
                                            // fails with 30006.
                                            ttPriceEntry.getTtPriceLis().add(new TTPrice(ecpm, "qumeng"));
                                            List<MediationCustomNativeAd> lists = new ArrayList<>();
                                            QmNativeExpressAd mTTCustomNativeAd = new QmNativeExpressAd(context, multiAd, frameLayout);
                                            mTTCustomNativeAd.setBiddingPrice(ecpm);
                                            lists.add(mTTCustomNativeAd);
                                            // Dedupe compares title, description and the first
                                            // image URL, or the app logo URL when there are no
                                            // images; a true result from CompareNativeInfo means
                                            // similar content and fails the load.
                                            if (mConfig.isDedupe()) {
                                                String imageurl = "";
                                                if (multiAd.getImageUrls() != null && multiAd.getImageUrls().size() > 0) {
                                                    imageurl = multiAd.getImageUrls().get(0);
                                                } else {
                                                    imageurl = multiAd.getAppLogoUrl();
                                                }
                                                boolean isCompare = ProjectUtil.CompareNativeInfo(context, mConfig.getSpaceId(), "kuaishouzxr", null, multiAd.getTitle(), multiAd.getDesc(), imageurl, 1);
                                                if (!isCompare) {
                                                    callLoadSuccess(lists);
                                                } else {
                                                    callLoadFail(30006, "数据相似");
                                                }
                                            } else {
                                                callLoadSuccess(lists);
                                            }
                                        } else {
                                            callLoadFail(30003, "20001");
                                        }
                                    }

                                    @Override
                                    public void onAdFailed(String s) {
                                        // The SDK's failure text is converted by changeQmMsg
                                        // before it reaches the mediation framework.
                                        callLoadFail(30003, ProjectUtil.changeQmMsg(s));
                                    }
                                })
                                .build();
                        // When createAdRequest returns null nothing is invoked, and the load fails
                        // with 30003.
                        if (multiAdRequest != null) {
                            multiAdRequest.invokeADV(adRequestParam);
                        } else {
                            callLoadFail(30003, "createAdRequest is null");
                        }

                    } else if (type == 2) {
                        // Unlike type 1, no view container is passed to the SDK; QmNativeAdView
                        // renders the ad itself using drawtype and the config.
                        IMultiAdRequest mGromoreRequest = AiClkAdManager.getInstance().createAdRequest();
                        AdRequestParam mGromoreRequestParam = new AdRequestParam.Builder()
                                .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())
                                .adType(3)
                                .adLoadListener(new AdRequestParam.ADLoadListener() {
                                    @Override
                                    public void onADLoaded(IMultiAdObject multiAd) {
                                        if (multiAd != null) {
                                            mIMultiAdObject = multiAd;
                                            double ecpm = multiAd.getECPM();
                                            if (ecpm <= 0) {
                                                ecpm = pd;
                                            }
                                            LogUtil.e("qmzxrcpm:" + ecpm);
                                            // Recorded under "qumengzxr" rather than type 1's
                                            // "qumeng", so the two branches' prices can be told
                                            // apart in the shared list.
                                            ttPriceEntry.getTtPriceLis().add(new TTPrice(ecpm, "qumengzxr"));
                                            List<MediationCustomNativeAd> lists = new ArrayList<>();
                                            QmNativeAdView mTTCustomNativeAd = new QmNativeAdView(context, multiAd, drawtype, mConfig);
                                            mTTCustomNativeAd.setBiddingPrice(ecpm);
                                            lists.add(mTTCustomNativeAd);
                                            if (mConfig.isDedupe()) {
                                                String imageurl = "";
                                                if (multiAd.getImageUrls() != null && multiAd.getImageUrls().size() > 0) {
                                                    imageurl = multiAd.getImageUrls().get(0);
                                                } else {
                                                    imageurl = multiAd.getAppLogoUrl();
                                                }
                                                // Same dedupe inputs as type 1; only the final
                                                // argument differs, 2 instead of 1.
                                                boolean isCompare = ProjectUtil.CompareNativeInfo(context, mConfig.getSpaceId(), "kuaishouzxr", null, multiAd.getTitle(), multiAd.getDesc(), imageurl, 2);
                                                if (!isCompare) {
                                                    callLoadSuccess(lists);
                                                } else {
                                                    callLoadFail(30006, "数据相似");
                                                }
                                            } else {
                                                callLoadSuccess(lists);
                                            }
                                        } else {
                                            callLoadFail(30003, "20001");
                                        }
                                    }

                                    @Override
                                    public void onAdFailed(String s) {
                                        callLoadFail(30003, ProjectUtil.changeQmMsg(s));
                                    }
                                })
                                .build();
                        if (mGromoreRequest != null) {
                            mGromoreRequest.invokeADV(mGromoreRequestParam);
                        } else {
                            callLoadFail(30003, "createAdRequest is null");
                        }
                    } else {
                        // Reached for any type other than 1 or 2, and no request is made.
                        callLoadFail(9003, "context is not Activity");
                    }
                }
            }
        });
    }

    /**
     * Calls super first, then forwards the result to the last loaded ad; winPrice is truncated to
     * int, so 123.9 becomes 123, and a loss always sends reason "101" with an empty string
     * whatever loseReason is. With no ad loaded only super runs.
     */
    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winPrice, loseReason, extra);
        if (mIMultiAdObject != null) {
            if (win) {
                mIMultiAdObject.winNotice((int) winPrice);
            } else {
                mIMultiAdObject.lossNotice((int) winPrice, "101", "");
            }
        }
    }
}
