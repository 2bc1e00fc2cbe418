/*
 * Requests one splash creative through the inherited load and, on success, turns the chosen
 * creative and the rest of the response into a BidObject and an OptimizeObject. Both go to the
 * listener with the creative, listener and container. showSplash can later build the view itself
 * from the same stored info, bid and tuning. The bid and tuning fields stay null until onLoaded
 * has run.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.view.MobApi.MobSplashBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Own-ADX splash. loadAdOnly asks the ADX for a creative and hands it over with its bid through
 * MySplashListener.onAdReceived(type, info, bid, optimize, listener, container), so the receiver
 * builds the splash view; showSplash shows it itself when no view of it is on screen yet.
 */
public class MySplashManager extends MobLoader {
    private final ViewGroup container;
    private final MySplashListener listener;
    private BidObject bidObject;
    private OptimizeObject optimizeObject;

    public MySplashManager(Context context, String appKey, String appId, String slotId, String uid, ViewGroup container,
                           MySplashListener listener) {
        super(context, appKey, appId, slotId, uid);
        this.container = container;
        this.listener = listener;
    }

    public void loadAdOnly() {
        load("splash", 1);
    }

    @Override
    protected void onLoaded() {
        // The bid carries the chosen creative's price and id, and adxListInfo holds every other ad
        // of the response. The list is kept by reference comparison, so with ads A (300) and B
        // (200) and info being A, the bid is 300 with list [B 200]; if info is not in the
        // response, all ads are listed.
        bidObject = new BidObject(info.getPrice(), info.getAdId());
        List<BidObject> others = new ArrayList<>();
        for (MobNativeInfo other : response.getAds()) {
            if (other != info) {
                others.add(new BidObject(other.getPrice(), other.getAdId()));
            }
        }
        bidObject.setAdxListInfo(others);
        // Only the show time is copied, so closeOnClick keeps its default true and a click on this
        // splash always closes it.
        optimizeObject = new OptimizeObject();
        optimizeObject.setShowTime(info.getShowTime());
        listener.onAdReceived(String.valueOf(info.getPrice()));
        listener.onAdReceived(info.getType(), info, bidObject, optimizeObject, listener, container);
    }

    @Override
    protected void onFailed(String message) {
        listener.onAdFailed(message);
    }

    public void showSplash(ViewGroup viewGroup) {
        if (info == null) {
            return;
        }
        // A null viewGroup falls back to the constructor's container. The layout class comes from
        // the creative's type, and loadBitmap shows nothing if a view of this creative was already
        // rendered, for example by the listener's own view.
        MobSplashBaseView.create(info.getType(), context, viewGroup == null ? container : viewGroup, info, bidObject,
                optimizeObject, listener).loadBitmap(viewGroup == null ? container : viewGroup);
    }
}
