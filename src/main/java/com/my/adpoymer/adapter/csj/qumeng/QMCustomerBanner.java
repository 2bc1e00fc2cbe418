/*
 * Adapts a Qumeng ad to the CSJ mediation custom-banner contract by wrapping it in a
 * TTMyBannerAdImageView. load reads drawtype and a fallback price from the adapter JSON and takes
 * a config and a shared price list from the slot's extra map, failing early if either is missing.
 * It then sends the request on a thread pool. When an ad arrives, its price is recorded and
 * success reported, and only then is the banner view built and rendered. isReadyCondition checks
 * that view and getAdView returns it, while the raw ad object is kept separately for win and loss
 * notices.
 */
package com.my.adpoymer.adapter.csj.qumeng;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.my.adpoymer.adapter.csj.CustomEntry;
import com.my.adpoymer.adapter.csj.ThreadUtils;
import com.my.adpoymer.adapter.csj.views.banners.TTMyBannerAdImageView;
import com.my.adpoymer.interfaces.BannerListener;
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

/**
 * 【广告位类型】banner广告。
 * 【Adapter基类】MediationCustomBannerLoader。
 * 【必接口】load（）。
 */
public class QMCustomerBanner extends MediationCustomBannerLoader {

    private String serverInfo;//服务端返回的需要透传的参数
    private CustomEntry customEntry;
    //选择广告类型
    private int type = 1;
    /**
     * Passed to the banner view as its last constructor argument. It defaults to 2 unless the
     * adapter JSON supplies a value.
     */
    private int drawtype = 2;//drawtype是渲染样式用
    /**
     * Fallback price from the adapter JSON, used when the eCPM is zero or negative. It stays 0 for
     * an empty JSON.
     */
    private int pd = 0;

    /**
     * Built only inside a successful load callback. Until then readiness is not ready and
     * getAdView returns null.
     */
    private TTMyBannerAdImageView ttMyBannerAdImageView;
    /**
     * Set before the view is built and used only for win and loss notices.
     */
    private IMultiAdObject mIMultiAdObject;

    //广告配置
    private ConfigResponseModel.Config mConfig;
    private TTPriceEntry ttPriceEntry;
    private Context mContext;


    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (ttMyBannerAdImageView != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        //拿到adapter配置信息
        LogUtil.e("load qumeng custom banner ad-----" + mediationCustomServiceConfig.getCustomAdapterJson());

        try {
            //拿到广告位上后台配置的json内容
            serverInfo = mediationCustomServiceConfig.getCustomAdapterJson();
            // Only a non-empty JSON overrides type, drawtype and pd. Any exception here is caught
            // below and reported with code 9001.
            if (!"".equals(serverInfo)) {
                customEntry = JsonResolver.fromJson(serverInfo, CustomEntry.class);
                type = customEntry.getType();
                drawtype = customEntry.getDrawtype();
                pd = customEntry.getPd();
            }

            if (adSlot.getMediationAdSlot().getExtraObject() != null) {
                mConfig = (ConfigResponseModel.Config) adSlot.getMediationAdSlot().getExtraObject().get("config");
                ttPriceEntry = (TTPriceEntry) adSlot.getMediationAdSlot().getExtraObject().get("prices");
            }

            // The view needs mConfig and the price step needs ttPriceEntry, so the load stops here
            // without both.
            if (mConfig == null || ttPriceEntry == null) {
                callLoadFail(9001, "请求参数缺失");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(9001, "请求参数缺失");
            return;
        }

        // The request is built and sent on a thread pool, and the banner view is created later
        // inside the load callback.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;

                // If the manager returns no request, nothing is sent below and load failure
                // is reported.
                IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())   //传入获得的广告id
                        .adType(3)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject iMultiAdObject) {

                                if (iMultiAdObject != null) {
                                    mIMultiAdObject = iMultiAdObject;
                                    // Example: an eCPM of 0 with pd 40 becomes 40, since zero and
                                    // negative values both fall back here.
                                    double price = iMultiAdObject.getECPM();

                                    if (price <= 0) {
                                        price = pd;
                                    }

                                    LogUtil.e("qmecpm-----" + price);
                                    // Tagged "qumengzxr" and added before success is reported,
                                    // with the same value passed to callLoadSuccess.
                                    ttPriceEntry.getTtPriceLis().add(new TTPrice(price, "qumengzxr"));
                                    // Success is reported before the view exists, so
                                    // isReadyCondition still answers not ready until the
                                    // assignment below completes.
                                    callLoadSuccess(price);

                                    // The listener forwards display, close and click to the banner
                                    // callbacks. Ready and failure events from the view are
                                    // ignored.
                                    ttMyBannerAdImageView = new TTMyBannerAdImageView(context, mConfig, "qumengzxr", iMultiAdObject, new BannerListener() {
                                        @Override
                                        public void onAdReady(String adsource) {

                                        }

                                        @Override
                                        public void onAdDisplay(String adsource) {
                                            callBannerAdShow();
                                        }

                                        @Override
                                        public void onAdClose(String adsource) {
                                            callBannerAdClosed();
                                        }

                                        @Override
                                        public void onAdClick(String adsource) {
                                            callBannerAdClick();
                                        }

                                        @Override
                                        public void onAdFailed(String message) {

                                        }
                                    }, drawtype);

                                    // The view is rendered right after it is built, still inside
                                    // the load callback.
                                    ttMyBannerAdImageView.render();
                                } else {
                                    callLoadFail(30003, "20001");
                                }
                            }

                            @Override
                            public void onAdFailed(String s) {
                                callLoadFail(30003, ProjectUtil.changeQmMsg(s));
                            }
                        }).build();

                if (iMultiAdRequest != null) iMultiAdRequest.invokeADV(adRequestParam);
                else callLoadFail(30003, "20001");
            }
        });

    }

    @Override
    public View getAdView() {
        // Returns null until a load has built the view.
        return ttMyBannerAdImageView;
    }


    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, lossReason, extra);
        // Notices are sent only when an ad object was loaded. winnerPrice is truncated to an int,
        // so 15.6 is sent as 15.
        if (mIMultiAdObject != null) {
            if (win) {
                mIMultiAdObject.winNotice((int) winnerPrice);
            } else {
                mIMultiAdObject.lossNotice((int) winnerPrice, "101", "");
            }
        }
    }
}
