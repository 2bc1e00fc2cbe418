/*
 * Turns a feed-ad load result for one task into priced views for the bidding flow, reading and
 * changing state held on the outer TtInitCallback. On success it works out a price for the first
 * ad through a chain of fallbacks and copies that ad's title, description and first image onto the
 * shared tasksDTO. It then wraps each ad in a MyAdView wired to a CsjZxrNativeListener and stores
 * one AdConfigModel per ad. It tells keepListener an ad arrived and then reports to
 * spreadConutListener. On error it marks the task not loaded and reports the SDK code; on an empty
 * list it reports 20001.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.util.CsjPriceUtil;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.ArrayList;
import java.util.List;

class CsjZxrFeedAdListener implements TTAdNative.FeedAdListener {
    final TTPriceEntry ttPriceEntry;
    final TtInitCallback outer;

    CsjZxrFeedAdListener(TtInitCallback outer, TTPriceEntry ttPriceEntry) {
        this.outer = outer;
        this.ttPriceEntry = ttPriceEntry;
    }

    /**
     * Marks the task unloaded, records the failure and reports the SDK code as a string together
     * with the unchanged configured price.
     */
    public void onError(int code, String message) {
        this.outer.tasksDTO.setLoaded(false);
        this.outer.tasksDTO.onFailMessage(code, message);
        this.outer.spreadConutListener.onHasResult(this.outer.tasksDTO, this.outer.tasksDTO.getPrice(), 1, code + "");
    }

    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (list != null && !list.isEmpty()) {
            this.outer.tasksDTO.setLoaded(true);
            TTFeedAd ad = (TTFeedAd)list.get(0);
            int price;
            int j;
            // Pricing runs only when getCb() is 1; otherwise the configured price stays. A
            // positive best eCPM wins and is the only case that flags the task as bidding.
            // Otherwise getPrices, then the show eCPM, then the ttPriceEntry list are tried in
            // turn while the result is still zero.
            if (this.outer.tasksDTO.getCb() == 1) {
                price = ProjectUtil.getCsjBestEcpm(ad);
                if (price > 0) {
                    this.outer.tasksDTO.setBidding(true);
                    this.outer.tasksDTO.setPrice(price);
                    this.outer.tasksDTO.setCurrentPirce(price);
                } else {
                    price = (int)CsjPriceUtil.getPrices((TTFeedAd)list.get(0), this.outer.tasksDTO.getAdSpaceId());
                    if (price == 0) {
                        if (ad.getMediationManager() != null && ad.getMediationManager().getShowEcpm() != null) {
                            price = ProjectUtil.convertStringToInt(ad.getMediationManager().getShowEcpm().getEcpm());
                        }

                        if (price <= 0 && this.ttPriceEntry.getTtPriceLis() != null && !this.ttPriceEntry.getTtPriceLis().isEmpty()) {
                            price = ProjectUtil.getTTPrice(this.ttPriceEntry);
                        }
                    }

                    // A zero result keeps the configured price. For example, best eCPM 0,
                    // getPrices 0, show eCPM "0" and an empty ttPriceEntry list leave a configured
                    // 150 in place.
                    j = price;
                    if (price == 0) {
                        j = this.outer.tasksDTO.getPrice();
                    }

                    this.outer.tasksDTO.setPrice(j);
                    this.outer.tasksDTO.setCurrentPirce(j);
                }
            }

            // Display fields come from the first ad only, and the image URL is set only when that
            // ad has at least one image.
            this.outer.tasksDTO.setAdtitle(((TTFeedAd)list.get(0)).getTitle());
            this.outer.tasksDTO.setAddesc(((TTFeedAd)list.get(0)).getDescription());
            if (((TTFeedAd)list.get(0)).getImageList() != null && !((TTFeedAd)list.get(0)).getImageList().isEmpty()) {
                this.outer.tasksDTO.setAdimageurl(((TTImage)((TTFeedAd)list.get(0)).getImageList().get(0)).getImageUrl());
            }

            // The first model carries the task price resolved above. Later ones get their own
            // price from getPrices or the show eCPM and are 0 when neither yields one.
            List<AdConfigModel> csjttModels = new ArrayList();

            for(j = 0; j < list.size(); ++j) {
                this.outer.tasksDTO.setCurrentPirce(this.outer.tasksDTO.getPrice());
                // Each view gets its own listener, but every listener holds the whole list so the
                // display callback can find which ad was shown.
                View adView = new MyAdView(false, this.outer.context, this.outer.tasksDTO, "toutiaozxr", list.get(j), new CsjZxrNativeListener(this, list));
                adView.setTag("csj");
                if (j == 0) {
                    csjttModels.add(new AdConfigModel(this.outer.tasksDTO.getPlatformId(), this.outer.tasksDTO.getPrice(), this.outer.tasksDTO.getCbrt(), adView));
                } else {
                    price = (int)CsjPriceUtil.getPrices(list.get(j), this.outer.tasksDTO.getAdSpaceId());
                    if (price == 0 && list.get(j).getMediationManager() != null && list.get(j).getMediationManager().getShowEcpm() != null) {
                        price = ProjectUtil.convertStringToInt(list.get(j).getMediationManager().getShowEcpm().getEcpm());
                    }

                    csjttModels.add(new AdConfigModel(this.outer.tasksDTO.getPlatformId(), price, this.outer.tasksDTO.getCbrt(), adView));
                }
            }

            this.outer.tasksDTO.setAdConfigModelList(csjttModels);
            DeviceUtils.setCsjGromoreMediaExtraInfoCache(this.outer.context, ad.getMediaExtraInfo());
            this.outer.keepListener.onAdReceived();
            // Success is reported with code "0" only after the model list is stored on the task,
            // so result consumers find the views.
            this.outer.spreadConutListener.onHasResult(this.outer.tasksDTO, this.outer.tasksDTO.getPrice(), 1, "0");
        } else {
            // A null or empty list reports "20001" but leaves the loaded flag and price untouched.
            this.outer.spreadConutListener.onHasResult(this.outer.tasksDTO, this.outer.tasksDTO.getPrice(), 1, "20001");
        }

    }
}
