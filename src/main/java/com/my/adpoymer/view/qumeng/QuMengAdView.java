/*
 * A native view for an IMultiAdObject that only passes its arguments to NativePlainView with the
 * platform fixed as "qumeng"; the shorter constructor delegates with bidding set to false.
 */
package com.my.adpoymer.view.qumeng;

import android.content.Context;

import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.NativePlainView;
import com.qumeng.advlib.core.IMultiAdObject;

/** Native template view of a Qumeng self-render ad. */
public class QuMengAdView extends NativePlainView {
    public QuMengAdView(Context context, ConfigResponseModel.Config bean, IMultiAdObject ad, NativeListener listener) {
        this(false, context, bean, ad, listener);
    }

    public QuMengAdView(boolean bidding, Context context, ConfigResponseModel.Config bean, IMultiAdObject ad,
                        NativeListener listener) {
        super(bidding, context, bean, "qumeng", ad, listener);
    }
}
