/*
 * Reacts to the KSTInitHolder initialization result for one task. On success it starts a single
 * native ad load, with shake enabled and nativecount ads requested, and hands the results to a
 * KsNativeAdLoadListener that reads this object's fields. On failure it marks the task not loaded
 * and reports the code through spreadConutListener.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * kuaishou
 */
class KsInitCallback implements KSTInitHolder.KSInitListener {

    /**
     * Task config shared with the load and display listeners, which write price, loaded state and
     * views into it.
     */
    final ConfigResponseModel.Config tasksDTO;
    final int nativecount;
    final Context context;
    final NativeKeepListener keepListener;
    final SpreadConutListener spreadConutListener;
    final SwicthAdDisplayListener swicthAdDisplayListener;
    final NativeReuqest nativeRequest;

    KsInitCallback(NativeReuqest nativeRequest, ConfigResponseModel.Config tasksDTO, int nativecount, SpreadConutListener spreadConutListener, Context context, NativeKeepListener keepListener, SwicthAdDisplayListener swicthAdDisplayListener) {
        this.nativeRequest = nativeRequest;
        this.tasksDTO = tasksDTO;
        this.nativecount = nativecount;
        this.spreadConutListener = spreadConutListener;
        this.context = context;
        this.keepListener = keepListener;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
    }

    @Override
    public void onSuccess() {
        // hasrequestKs on the shared NativeReuqest allows one load only. It is set before the id
        // is parsed, so a later onSuccess does nothing even if this attempt failed on a bad id.
        if (!nativeRequest.hasrequestKs) {
            nativeRequest.hasrequestKs = true;
            NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
            nativeAdExtraData.setEnableShake(true);
            // An ad space id that is not a number fails the entry with -1. adNum asks the SDK for
            // nativecount ads.
            long ksSlotId;
            try {
                ksSlotId = Long.parseLong(tasksDTO.getAdSpaceId());
            } catch (NumberFormatException e) {
                tasksDTO.setLoaded(false);
                tasksDTO.onFailMessage(-1, "代码位ID不合法");
                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
                return;
            }
            KsScene scene = new KsScene.Builder(ksSlotId).setNativeAdExtraData(nativeAdExtraData).adNum(nativecount).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsNativeAdLoadListener(this));
        }
    }

    /**
     * Init failure is reported with the SDK's code as the result string.
     */
    @Override
    public void onFailed(int code, String msg) {
        tasksDTO.setLoaded(false);
        tasksDTO.onFailMessage(code, msg);
        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
    }
}
