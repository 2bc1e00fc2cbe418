/*
 * Receives the result of a single ad load and publishes it on the shared tasksDTO for the bidding
 * flow. A loaded object is priced from its eCPM when bidding applies and described by its title,
 * description and an image. It is wrapped in an express view whose listener binds the ad once the
 * view is attached, and that view goes into a one-element AdConfigModel list. keepListener hears
 * of the ad before spreadConutListener gets the result, and failures report through the same
 * onHasResult call with an error code.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.widget.FrameLayout;

import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.qumeng.QMExpressAdView;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.List;

class NativeReuqest$6 implements AdRequestParam.ADLoadListener {
    final ConfigResponseModel.Config tasksDTO;
    final Context context;
    final NativeKeepListener keepListener;
    final SwicthAdDisplayListener swicthAdDisplayListener;
    final SpreadConutListener spreadConutListener;
    final NativeReuqest nativeReuqest;

    NativeReuqest$6(NativeReuqest nativeReuqest, ConfigResponseModel.Config tasksDTO, Context context,
                           NativeKeepListener keepListener, SwicthAdDisplayListener swicthAdDisplayListener, SpreadConutListener spreadConutListener) {
        this.nativeReuqest = nativeReuqest;
        this.tasksDTO = tasksDTO;
        this.context = context;
        this.keepListener = keepListener;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
        this.spreadConutListener = spreadConutListener;
    }

    public void onADLoaded(IMultiAdObject iMultiAdObject) {
        if (iMultiAdObject != null) {
            this.tasksDTO.setLoaded(true);
            // The eCPM is used only when it is positive and getCb() is 1. For example, eCPM 120
            // sets both price and current price to 120 and flags bidding; otherwise the configured
            // price stays.
            if (iMultiAdObject.getECPM() > 0 && this.tasksDTO.getCb() == 1) {
                this.tasksDTO.setPrice(iMultiAdObject.getECPM());
                this.tasksDTO.setCurrentPirce(iMultiAdObject.getECPM());
                this.tasksDTO.setBidding(true);
            }

            this.tasksDTO.setAdtitle(iMultiAdObject.getTitle());
            this.tasksDTO.setAddesc(iMultiAdObject.getDesc());
            // Uses the first image URL, or the app logo URL when the list is null or empty.
            if (iMultiAdObject.getImageUrls() != null && !iMultiAdObject.getImageUrls().isEmpty()) {
                this.tasksDTO.setAdimageurl((String)iMultiAdObject.getImageUrls().get(0));
            } else {
                this.tasksDTO.setAdimageurl(iMultiAdObject.getAppLogoUrl());
            }

            QMExpressAdView frameLayout = new QMExpressAdView(this.context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the
            // content.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            // Binding is deferred to the view listener so the ad is bound only after the view
            // reaches a window.
            frameLayout.setViewListener(new NativeReuqest$6$1(this, iMultiAdObject, frameLayout));
            List<AdConfigModel> aBaiduModels = new ArrayList();
            // The model captures the price after the eCPM step above.
            aBaiduModels.add(new AdConfigModel(this.tasksDTO.getPlatformId(), this.tasksDTO.getPrice(), this.tasksDTO.getCbrt(), frameLayout));
            this.tasksDTO.setADExposureView(frameLayout);
            this.tasksDTO.setAdConfigModelList(aBaiduModels);
            this.tasksDTO.setAdstyle(1);
            this.keepListener.onAdReceived();
            // Reported after the model list and exposure view are set, so result consumers find
            // the view ready.
            this.spreadConutListener.onHasResult(this.tasksDTO, this.tasksDTO.getPrice(), 1, "0");
        } else {
            // A null object marks the task unloaded and reports "20001" without recording a fail
            // message.
            this.tasksDTO.setLoaded(false);
            this.spreadConutListener.onHasResult(this.tasksDTO, this.tasksDTO.getPrice(), 1, "20001");
        }

    }

    /**
     * A load failure records -9999 with the SDK message and reports the code that changeQmMsg
     * derives from that message.
     */
    public void onAdFailed(String message) {
        this.tasksDTO.setLoaded(false);
        this.tasksDTO.onFailMessage(-9999, message);
        this.spreadConutListener.onHasResult(this.tasksDTO, this.tasksDTO.getPrice(), 1, ProjectUtil.changeQmMsg(message) + "");
    }
}
