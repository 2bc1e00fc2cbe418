/*
 * Splash for layout types 21 through 33. It behaves exactly as MobSplashBaseView and only keeps
 * the type that create chose it for, readable through getType.
 */
package com.my.adpoymer.edimob.view.MobApi;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/** Own-ADX splash of the layout types 21..33. */
public class MobSplashChangeView extends MobSplashBaseView {
    private final int type;

    public MobSplashChangeView(int type, Context context, ViewGroup container, MobNativeInfo info, BidObject bidObject,
                               OptimizeObject optimizeObject, MySplashListener listener) {
        super(context, container, info, bidObject, optimizeObject, listener);
        // Stored only for getType; the base view never reads it.
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
