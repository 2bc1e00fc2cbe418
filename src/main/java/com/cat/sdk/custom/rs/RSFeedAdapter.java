/*
 * Adapts a native feed ad from the ad network SDK to the mediation feed adapter contract. load
 * works out the slot id, timeout and size, builds a slot config and starts a request whose
 * anonymous listener forwards every SDK event. Load success only records the price in ecpm.
 * Nothing is reported upward until render success, when the rendered view is wrapped in an
 * RSFeedExpressAd and passed up as a one-element list. Later exposure, click, close and
 * show-failure events go to that same wrapper.
 */
package com.cat.sdk.custom.rs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.feed.VlionFeedAd;
import cn.vlion.ad.inland.core.feed.VlionFeedListener;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RSFeedAdapter extends UMTCustomFeedAdapter {
    private final static String tag = "RSFeedAdapter";
    /**
     * Price from the latest onAdLoadSuccess, read by the render callback when it initializes the
     * wrapper; stays 0.0 until a load success arrives.
     */
    private double ecpm = 0.0D;

    @Override
    public void destroy() {

    }

    @Override
    public void load(final Context context, final UMTAdConfig adConfig, UMTAdnServerConfig serverConfig) {
        // Default slot id. A "slot_id" string in the server custom JSON replaces it; any exception
        // while parsing (missing key, malformed JSON) keeps this default.
        String slot_id = serverConfig.getAdnSlotId();
        try {
            //组装服务端配置携带的参数
            JSONObject object = new JSONObject(serverConfig.getServerCustomConfig());
            slot_id = object.getString("slot_id");
        } catch (Exception e) {
            //忽略异常
        }
        //广告请求参数 超时时间、广告尺寸
        int tolerateTime = adConfig.fetchAdTimeOut > 0 ? adConfig.fetchAdTimeOut : 5;
        // Like the 5-second timeout fallback above, non-positive sizes fall back. Width becomes
        // the screen width in dp and height becomes 200, so width 0 and height 0 on a 360 dp wide
        // screen request 360x200.
        int width = adConfig.width > 0 ? adConfig.width : ScreenUtils.getScreenWidthDip(context);
        int height = adConfig.height > 0 ? adConfig.height : 200;

        DeveloperLog.LogE(tag, "load width=" + width + ",height=" + height + ",slot_id=" + slot_id + ",tolerateTime=" + tolerateTime);
        //广告请求参数
        VlionSlotConfig vlionSlotConfig = new VlionSlotConfig.Builder()
                .setSlotID(slot_id)//广告位ID
                .setTolerateTime(tolerateTime)//容忍时间 单位s
                .setImageScale(1)//获取素材类型规则
                .setSize(width, height)//期望的广告尺寸 dp
                .build();
        //广告请求
        try {
            //保存广告缓存返回广告数据
            final List templist = new ArrayList<>();
            // One wrapper per load call, created before the request so every listener callback
            // targets the same instance.
            final RSFeedExpressAd rsFeedExpressAd = createFeedAd(RSFeedExpressAd.class);
            // The SDK constructor takes an Activity, so any other context makes this cast throw;
            // the catch below turns that into a load failure.
            final VlionFeedAd vlionFeedAd = new VlionFeedAd((Activity) context, vlionSlotConfig);
            vlionFeedAd.setVlionFeedListener(new VlionFeedListener() {
                @Override
                public void onAdLoadSuccess(double v) {
                    DeveloperLog.LogE(tag, "onAdLoadSuccess");
                    if(vlionFeedAd != null){
                        vlionFeedAd.notifyWinPrice(0, VlionBidderSource.OtherReason);
                    }
                    // Kept for onAdRenderSuccess, which hands it to the wrapper together with the
                    // view.
                    ecpm = v;
                }
                @Override
                public void onAdRenderSuccess(final View view) {
                    DeveloperLog.LogE(tag, "onAdRenderSuccess msg="+ecpm);
                    // Order matters: the wrapper gets its view and price before it is handed
                    // upward, and load success is reported before render success.
                    rsFeedExpressAd.init(view,ecpm);
                    templist.add(rsFeedExpressAd);
                    callLoadAdSucc(templist);
                    rsFeedExpressAd.callRenderSucc();
                }
                @Override
                public void onAdRenderFailure(VlionAdError vlionAdError) {
                    DeveloperLog.LogE(tag, "onAdRenderFailure");
                    //渲染失败返回码固定0
                    rsFeedExpressAd.callRenderFail("0",""+vlionAdError);
                    // Render failure is reported on both the wrapper and the load with the fixed
                    // code "0", while network load failures use "1", so the code tells the two
                    // apart.
                    callLoadFail("0", "" + vlionAdError);
                }
                @Override
                public void onAdLoadFailure(VlionAdError vlionAdError) {
                    // No wrapper call here, because the wrapper never received a view.
                    callLoadFail("1", "" + vlionAdError);
                }
                @Override
                public void onAdExposure() {
                    DeveloperLog.LogE(tag, "onAdExposure");
                    rsFeedExpressAd.callAdShow();
                }

                @Override
                public void onAdShowFailure(VlionAdError vlionAdError) {
                    DeveloperLog.LogE(tag, "onAdShowFailure");
                    rsFeedExpressAd.callAdShowError("1",""+vlionAdError);
                }

                @Override
                public void onAdClick() {
                    DeveloperLog.LogE(tag, "onAdClick");
                    rsFeedExpressAd.callAdClick();
                }

                @Override
                public void onAdClose() {
                    DeveloperLog.LogE(tag, "onAdClose");
                    rsFeedExpressAd.callAdDismiss();
                }

            });
            vlionFeedAd.loadAd();

        } catch (Exception e) {
            // Setup errors, such as the cast, the constructor or loadAd throwing, become a load
            // failure with the framework's exception code and the exception message appended to
            // its text.
            callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(),ErrorConstant.ADN_EXCEPTION_FAIL.getMsg()+e.getMessage());
            e.printStackTrace();
        }

    }
}
