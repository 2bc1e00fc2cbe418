/*
 * A native view for a UMNNativeAdBean that passes its arguments to NativePlainView with the
 * platform fixed as "ubix"; the shorter constructor sets bidding false, and getNativeAdView
 * returns this object itself for the host to add.
 */
package com.my.adpoymer.view.qumeng;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.NativePlainView;
import com.ubixnow.adtype.nativead.api.UMNNativeAdBean;

/** Native template view of a UBiX self-render ad; getNativeAdView is the view to add. */
public class UbAdView extends NativePlainView {
    public UbAdView(Context context, ConfigResponseModel.Config bean, UMNNativeAdBean ad, NativeListener listener) {
        this(false, context, bean, ad, listener);
    }

    public UbAdView(boolean bidding, Context context, ConfigResponseModel.Config bean, UMNNativeAdBean ad,
                    NativeListener listener) {
        super(bidding, context, bean, "ubix", ad, listener);
    }

    public View getNativeAdView() {
        return this;
    }
}
