/*
 * Wraps a Qumeng express ad as a GroMore custom native ad that draws into a container owned by the
 * caller. The constructor copies the title, description and first image URL. render() binds the ad
 * to the container, then reports the container's pixel size as the rendered size. The bind
 * listener maps exposure, click and failure to the mediation's show, click and render-fail calls.
 */
package com.my.adpoymer.adapter.csj.qumeng;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.qumeng.advlib.core.IMultiAdObject;

/**
 * A Qumeng express feed ad handed to GroMore: render binds the ad into its container and reports
 * render success, show and click to the mediation.
 */
public class QmNativeExpressAd extends MediationCustomNativeAd {
    private final Context context;
    private final IMultiAdObject ad;
    private final FrameLayout container;

    public QmNativeExpressAd(Context context, IMultiAdObject ad, FrameLayout container) {
        this.context = context;
        this.ad = ad;
        this.container = container;
        setTitle(ad.getTitle());
        setDescription(ad.getDesc());
        if (ad.getImageUrls() != null && !ad.getImageUrls().isEmpty()) {
            setImageUrl(ad.getImageUrls().get(0));
        }
    }

    @Override
    public void render() {
        ad.bindView(container, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                callAdShow();
            }

            @Override
            public void onAdClick() {
                callAdClick();
            }

            @Override
            public void onAdFailed(String msg) {
                // A bind failure is reported with code -1 and the SDK's message.
                callRenderFail(-1, msg);
            }
        });
        int width = container.getWidth();
        int height = container.getHeight();
        // Before layout, the container has a zero dimension. Then the width becomes the screen
        // width and the height is measured at that exact width with no height limit. For example,
        // on a 1080-pixel-wide screen the container is measured at exactly 1080 pixels. A width
        // that is already set is also replaced when only the height is 0.
        if (width == 0 || height == 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = container.getMeasuredHeight();
        }
        callRenderSuccess(width, height);
    }

    @Override
    public View getExpressView() {
        return container;
    }
}
