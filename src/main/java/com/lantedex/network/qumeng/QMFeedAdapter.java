/*
 * Loads one feed ad from the network SDK for the slot in the server config and hands it to the
 * base adapter's success or failure callbacks. load builds a request whose listener wraps the
 * returned ad object in a QMFeedAd made through createFeedAd. It reports that object's creatives
 * for audit through QMUtils and passes a one-element list to callLoadAdSucc. destroy calls
 * performDestroy on every feed ad the base class holds.
 */
package com.lantedex.network.qumeng;

import android.content.Context;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed adapter. Render type 1 gives a template ad the SDK draws (banner, native express);
 * render type 2 gives the material for the host's own layout.
 */
public class QMFeedAdapter extends UMTCustomFeedAdapter {

    public static final String TAG = "QMFeedAdapter";

    @Override
    public void load(final Context context, UMTAdConfig config, UMTAdnServerConfig umtAdnServerConfig) {
        // Any render type other than 2 counts as express, so the SDK-drawn template is the
        // default; the flag is passed on to QMFeedAd.init.
        final boolean express = getRenderType() != 2;
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(umtAdnServerConfig.getAdnSlotId())
                .adType(3)
                .adCount(1)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject multiAdObject) {
                        showLog(TAG, "onADLoaded: ");
                        // A null object is reported as an ordinary load failure, not as an
                        // exception.
                        if (multiAdObject == null) {
                            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                            return;
                        }
                        try {
                            QMFeedAd feedAd = createFeedAd(QMFeedAd.class);
                            feedAd.init(context, multiAdObject, express);
                            // The material report runs after init and before the success callback;
                            // an exception from init, the report or the callback ends in the catch
                            // below.
                            reportMaterial(QMUtils.createMaterialInfo(multiAdObject));
                            List list = new ArrayList<>();
                            list.add(feedAd);
                            callLoadAdSucc(list);
                        } catch (Exception e) {
                            // The exception message is appended straight to the error message
                            // text.
                            callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                            showException(e);
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        showLog(TAG, "onAdFailed: " + msg);
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), msg);
                    }
                })
                .build();
        // When no request object can be created, the load fails at once with "no ad request" and
        // no listener callback follows.
        final IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adRequestParam);
        } else {
            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), "no ad request");
        }
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        for (UMTCustomFeedAdBean bean : getFeedAds()) {
            bean.performDestroy();
        }
    }
}
