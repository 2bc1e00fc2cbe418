/*
 * Handles the result of a feed ad load for its TtInitCallback, filling that callback's shared
 * tasksDTO and its NativeReuqest. On success it marks the task loaded and records the ad count,
 * title and description. It prices the first ad when cb is 1, then binds, renders and collects the
 * view of every ad into AdConfigModel entries. It sets ad style 1, calls keepListener.onAdReceived
 * and then reports "0" through spreadConutListener.onHasResult. Errors and empty lists mark the
 * task not loaded and report a non-zero code.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.util.CsjPriceUtil;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

class CsjFeedAdListener implements TTAdNative.FeedAdListener {

    final TtInitCallback outer;
    final TTPriceEntry ttPriceEntry;

    CsjFeedAdListener(TtInitCallback adopterNative, TTPriceEntry ttPriceEntry) {
        this.outer = adopterNative;
        this.ttPriceEntry = ttPriceEntry;
    }

    @Override
    public void onError(int i, String s) {
        outer.tasksDTO.setLoaded(false);
        outer.tasksDTO.onFailMessage(i, s);
        outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, i + "");
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (null == list || list.isEmpty()) {
            outer.tasksDTO.setLoaded(false);
            // A null or empty list fails with code 20001, both in the stored message and in the
            // reported result.
            outer.tasksDTO.onFailMessage(20001, "array List null");
            outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, "20001");
            return;
        }
        TTFeedAd ttNativeExpressAd = list.get(0);
        outer.tasksDTO.setLoaded(true);
        outer.tasksDTO.setSc(list.size());
        outer.tasksDTO.setAdtitle(ttNativeExpressAd.getTitle());
        outer.tasksDTO.setAddesc(ttNativeExpressAd.getDescription());
        // Stays 0 when cb is not 1, and that 0 is what the log line below then shows.
        int ttPrice = 0;
        // Price chain for the first ad: a getCsjBestEcpm value above 0 sets the price and the
        // bidding flag. Otherwise getPrices, the mediation show ECPM and then the ttPriceEntry
        // table are tried, and the stored task price is used when the result is exactly 0.
        if (outer.tasksDTO.getCb() == 1) {
            ttPrice = ProjectUtil.getCsjBestEcpm(ttNativeExpressAd);
            if (ttPrice > 0) {
                outer.tasksDTO.setBidding(true);
                outer.tasksDTO.setPrice(ttPrice);
                outer.tasksDTO.setCurrentPirce(ttPrice);
            } else {
                ttPrice = (int) CsjPriceUtil.getPrices(ttNativeExpressAd, outer.tasksDTO.getAdSpaceId());
                if (ttPrice == 0){
                    if (ttNativeExpressAd.getMediationManager() != null && ttNativeExpressAd.getMediationManager().getShowEcpm() != null){
                        ttPrice = ProjectUtil.convertStringToInt(ttNativeExpressAd.getMediationManager().getShowEcpm().getEcpm());
                    }
                    if (ttPrice <= 0 && ttPriceEntry.getTtPriceLis() != null && !ttPriceEntry.getTtPriceLis().isEmpty()){
                        ttPrice = ProjectUtil.getTTPrice(ttPriceEntry);
                    }
                }
                if (ttPrice == 0) {
                    ttPrice = outer.tasksDTO.getPrice();
                }
                outer.tasksDTO.setPrice(ttPrice);
                outer.tasksDTO.setCurrentPirce(ttPrice);
            }
        }
        LogUtil.i("NativeReuqest PlatformId 请求 穿山甲:price:" + ttPrice);
        List<AdConfigModel> orderList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // nativeRequest.mTTAd is reassigned for each ad, so after the loop it refers to the
            // last one. Each ad is also entered in mapofshow as false and bound to keepListener
            // before it is rendered.
            outer.nativeRequest.mTTAd = list.get(i);
            outer.nativeRequest.mapofshow.put(outer.nativeRequest.mTTAd, false);
            outer.nativeRequest.bindAdNativeListener(outer.nativeRequest.mTTAd, outer.keepListener, outer.tasksDTO);
            outer.nativeRequest.mTTAd.render();
            // The view is read after render. When it is null the entry is still added, with a null
            // view and no tag.
            View view = outer.nativeRequest.mTTAd.getAdView();
            if (view != null) {
                view.setTag("csj");
            }
            if (i == 0) {
                orderList.add(new AdConfigModel(outer.tasksDTO.getPlatformId(), outer.tasksDTO.getPrice(), outer.tasksDTO.getCbrt(), view));
            } else {
                // ttPrice is reused here for later ads, which are priced from getPrices or their
                // show ECPM without a fallback, so their entries can carry 0. The first entry
                // keeps the task price.
                ttPrice = (int) CsjPriceUtil.getPrices(outer.nativeRequest.mTTAd, outer.tasksDTO.getAdSpaceId());
                if (ttPrice == 0 && outer.nativeRequest.mTTAd.getMediationManager() != null && outer.nativeRequest.mTTAd.getMediationManager().getShowEcpm() != null){
                    ttPrice = ProjectUtil.convertStringToInt(outer.nativeRequest.mTTAd.getMediationManager().getShowEcpm().getEcpm());
                }
                orderList.add(new AdConfigModel(outer.tasksDTO.getPlatformId(), ttPrice, outer.tasksDTO.getCbrt(), view));
            }
        }
        outer.tasksDTO.setAdConfigModelList(orderList);
        DeviceUtils.setCsjGromoreMediaExtraInfoCache(outer.context,ttNativeExpressAd.getMediaExtraInfo());
        outer.tasksDTO.setAdstyle(1);
        outer.keepListener.onAdReceived();
        outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, "0");
    }
}
