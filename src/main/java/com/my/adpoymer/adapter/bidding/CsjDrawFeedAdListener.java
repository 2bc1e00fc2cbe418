/*
 * Handles the result of a draw-feed ad load for the TtInitCallback it was built with, and writes
 * everything into that callback's shared tasksDTO. On success it prices the first ad when cb is 1
 * and copies that ad's title, description and first image. It then wraps every returned ad in a
 * MyAdView, whose events go to a CsjDrawNativeListener over the same list, and stores the views as
 * AdConfigModel entries. keepListener.onAdReceived is called before
 * spreadConutListener.onHasResult reports "0". Load errors and empty lists instead mark the task
 * not loaded and report a non-zero code.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.util.CsjPriceUtil;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲信息流
 */
class CsjDrawFeedAdListener implements TTAdNative.DrawFeedAdListener {

    final TtInitCallback outer;
    /**
     * Price table used only as the last fallback, when the first ad's own price sources give
     * nothing above 0.
     */
    final TTPriceEntry ttPriceEntry;

    CsjDrawFeedAdListener(TtInitCallback outer, TTPriceEntry ttPriceEntry) {
        this.outer = outer;
        this.ttPriceEntry = ttPriceEntry;
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        LogUtil.i("csj load Drwaw Feed ad onDrawFeedAdLoad ");
        // A null or empty list counts as a failure: the task is marked not loaded, -9999 with
        // "8504" is stored as the failure message, and result code "20001" is reported.
        if (null == list || list.isEmpty()) {
            LogUtil.i("csj load Drwaw Feed ad onDrawFeedAdLoad size null");
            outer.tasksDTO.setLoaded(false);
            outer.tasksDTO.onFailMessage(-9999, "8504");
            outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, "20001");
            return;
        }
        LogUtil.i("csj load Drwaw Feed ad onDrawFeedAdLoad list " + list.size());
        TTDrawFeedAd newadmData = list.get(0);
        // With cb set to 1 the first ad sets the task price. A getCsjBestEcpm value above 0 wins
        // and also flags the task as bidding. Otherwise getPrices, then the show ECPM from the
        // mediation manager, then the ttPriceEntry table are tried in turn.
        if (outer.tasksDTO.getCb() == 1) {
            int gunPrice = ProjectUtil.getCsjBestEcpm(newadmData);
            if (gunPrice > 0) {
                outer.tasksDTO.setBidding(true);
                outer.tasksDTO.setPrice(gunPrice);
                outer.tasksDTO.setCurrentPirce(gunPrice);
            } else {
                gunPrice = (int) CsjPriceUtil.getPrices(list.get(0), outer.tasksDTO.getAdSpaceId());
                if (gunPrice == 0){
                    if (newadmData.getMediationManager() != null && newadmData.getMediationManager().getShowEcpm() != null){
                        gunPrice = ProjectUtil.convertStringToInt(newadmData.getMediationManager().getShowEcpm().getEcpm());
                    }
                    if (gunPrice <= 0 && ttPriceEntry.getTtPriceLis() != null && !ttPriceEntry.getTtPriceLis().isEmpty()){
                        gunPrice = ProjectUtil.getTTPrice(ttPriceEntry);
                    }
                }
                // Only an exact 0 falls back to the task's existing price. For example, if every
                // source gives 0 and the stored price is 120, both price and current price stay
                // 120.
                if (gunPrice == 0) {
                    gunPrice = outer.tasksDTO.getPrice();
                }
                outer.tasksDTO.setPrice(gunPrice);
                outer.tasksDTO.setCurrentPirce(gunPrice);
            }
        }
        outer.tasksDTO.setAdtitle(list.get(0).getTitle());
        outer.tasksDTO.setAddesc(list.get(0).getDescription());
        if (list.get(0).getImageList() != null && !list.get(0).getImageList().isEmpty()) {
            outer.tasksDTO.setAdimageurl(list.get(0).getImageList().get(0).getImageUrl());
        }
        List<AdConfigModel> orderList = new ArrayList<>();
        for (int i = 0, listLength = list.size(); i < listLength; i++) {
            TTDrawFeedAd ttNateiveAd = list.get(i);
            // Reset before each view is built, so each MyAdView receives a tasksDTO whose current
            // price equals its stored price.
            outer.tasksDTO.setCurrentPirce(outer.tasksDTO.getPrice());
            View view = new MyAdView(false, outer.context, outer.tasksDTO, "toutiaozxr", ttNateiveAd, new CsjDrawNativeListener(this, list));
            view.setTag("csj");
            // The first entry carries the task price set above. Later ads are priced one by one
            // from getPrices or their own show ECPM, with no fallback, so their entry price can be
            // 0.
            if (i == 0) {
                orderList.add(new AdConfigModel(outer.tasksDTO.getPlatformId(), outer.tasksDTO.getPrice(), outer.tasksDTO.getCbrt(), view));
            } else {
                int gunPrice = (int) CsjPriceUtil.getPrices(ttNateiveAd, outer.tasksDTO.getAdSpaceId());
                if (gunPrice == 0 && ttNateiveAd.getMediationManager() != null && ttNateiveAd.getMediationManager().getShowEcpm() != null){
                    gunPrice = ProjectUtil.convertStringToInt(ttNateiveAd.getMediationManager().getShowEcpm().getEcpm());
                }
                orderList.add(new AdConfigModel(outer.tasksDTO.getPlatformId(), gunPrice, outer.tasksDTO.getCbrt(), view));
            }
        }
        outer.tasksDTO.setAdConfigModelList(orderList);
        // Only the first ad's media extra info is cached, keyed to the callback's context.
        DeviceUtils.setCsjGromoreMediaExtraInfoCache(outer.context,newadmData.getMediaExtraInfo());
        outer.tasksDTO.setLoaded(true);
        outer.keepListener.onAdReceived();
        outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, "0");
    }

    @Override
    public void onError(int i, String s) {
        outer.tasksDTO.setLoaded(false);
        outer.tasksDTO.onFailMessage(i, s);
        LogUtil.i("csj load Drwaw Feed ad FailMessage code :" + i + ",messages: " + s);
        outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, i + "");
    }
}
