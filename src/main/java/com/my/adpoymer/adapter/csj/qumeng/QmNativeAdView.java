/*
 * Wraps a Qumeng ad as a GroMore custom native ad. The constructor copies the title, description
 * and first image URL into the mediation's fields. It also builds a QuMengAdView whose listener
 * turns the view's display, click, close and failure events into the mediation's show, click,
 * dislike and render-fail calls. render() draws that view and reports success, and
 * getExpressView() hands the same view to GroMore.
 */
package com.my.adpoymer.adapter.csj.qumeng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.qumeng.QuMengAdView;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.List;

/**
 * A Qumeng self-render ad handed to GroMore, drawn by the library's template (drawType) and
 * reporting render success, show, click and dislike to the mediation.
 */
public class QmNativeAdView extends MediationCustomNativeAd {
    private final QuMengAdView view;
    private final int drawType;

    public QmNativeAdView(Context context, IMultiAdObject ad, int drawType, ConfigResponseModel.Config config) {
        this.drawType = drawType;
        setTitle(ad.getTitle());
        setDescription(ad.getDesc());
        // Only the first URL is used; a null or empty list leaves the image unset.
        if (ad.getImageUrls() != null && !ad.getImageUrls().isEmpty()) {
            setImageUrl(ad.getImageUrls().get(0));
        }
        view = new QuMengAdView(context, config, ad, new NativeListener() {
            @Override
            public void onAdReceived(List list) {
            }

            @Override
            public void OnAdViewReceived(List<? extends View> list) {
            }

            @Override
            public void onAdDisplay() {
                callAdShow();
            }

            @Override
            public void onAdClick() {
                callAdClick();
            }

            @Override
            public void onADClosed(View v) {
                // Closing the view is reported as a dislike with index 0 and reason "close".
                callDislikeSelected(0, "close");
            }

            @Override
            public void onAdFailed(String msg) {
                // Any view failure becomes a render failure with code -1 and the view's message.
                callRenderFail(-1, msg);
            }
        });
    }

    @Override
    public void render() {
        view.render();
        // Success is reported as soon as view.render() returns. The size is given as the layout
        // constants MATCH_PARENT (-1) and WRAP_CONTENT (-2), not as pixels.
        callRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View getExpressView() {
        return view;
    }
}
