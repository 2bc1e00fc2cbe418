/*
 * Handles a native ad load started by KsInitCallback. Errors and empty lists report a non-zero
 * code. Otherwise the task is marked loaded and takes the first ad's ECPM as its price when that
 * ECPM is above 0 and cb is 1. Title, description and image are copied from the first ad, and
 * every ad is wrapped in a MyAdView with its own KsNativeListener. The AdConfigModel entries are
 * stored before keepListener.onAdReceived is called and "0" is reported.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.view.MyAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手原生接口
 */
class KsNativeAdLoadListener implements KsLoadManager.NativeAdListener {

    final KsInitCallback outer;

    KsNativeAdLoadListener(KsInitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onError(int i, String s) {
        outer.tasksDTO.setLoaded(false);
        outer.tasksDTO.onFailMessage(i, s);
        outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, i + "");
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        if (null == list || list.isEmpty()) {
            // An empty result only reports code 20001; the loaded state and failure message are
            // left unchanged.
            outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, "20001");
            return;
        }
        outer.tasksDTO.setLoaded(true);
        if (list.get(0)!= null && list.get(0).getECPM() > 0) {
            if (outer.tasksDTO.getCb() == 1) {
                outer.tasksDTO.setPrice(list.get(0).getECPM());
                outer.tasksDTO.setCurrentPirce(list.get(0).getECPM());
                outer.tasksDTO.setBidding(true);
            }
        }
        outer.tasksDTO.setAdtitle(list.get(0).getAppName());
        outer.tasksDTO.setAddesc(list.get(0).getAdDescription());
        // Falls back to the app icon when the first ad has no images.
        if (list.get(0).getImageList() != null && list.get(0).getImageList().size() > 0) {
            outer.tasksDTO.setAdimageurl(list.get(0).getImageList().get(0).getImageUrl());
        } else {
            outer.tasksDTO.setAdimageurl(list.get(0).getAppIconUrl());
        }
        List<AdConfigModel> orderList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KsNativeAd ksNativeAd = list.get(i);
            outer.tasksDTO.setCurrentPirce(outer.tasksDTO.getPrice());
            View view = new MyAdView(false, outer.context, outer.tasksDTO, "kuaishouzxr", ksNativeAd, new KsNativeListener(this, ksNativeAd));
            view.setTag("ks");
            // Every entry, the first one included, carries its own ad's ECPM rather than the task
            // price.
            orderList.add(new AdConfigModel(outer.tasksDTO.getPlatformId(), ksNativeAd.getECPM(), outer.tasksDTO.getCbrt(), view));
        }
        outer.tasksDTO.setAdConfigModelList(orderList);
        outer.keepListener.onAdReceived();
        outer.spreadConutListener.onHasResult(outer.tasksDTO, outer.tasksDTO.getPrice(), 1, "0");
    }
}
