/*
 * Binds the ad object to its express view once that view is attached to a window, passing a
 * listener that handles exposure and clicks.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.view.qumeng.QMExpressAdView;
import com.qumeng.advlib.core.IMultiAdObject;

class NativeReuqest$6$1 implements QMExpressAdView.ViewListener {
    final IMultiAdObject iMultiAdObject;
    final QMExpressAdView frameLayout;
    final NativeReuqest$6 outer;

    NativeReuqest$6$1(NativeReuqest$6 outer, IMultiAdObject iMultiAdObject, QMExpressAdView frameLayout) {
        this.outer = outer;
        this.iMultiAdObject = iMultiAdObject;
        this.frameLayout = frameLayout;
    }

    public void onAttachedToWindow() {
        // Binding is skipped when qmexhasbinded is true; nothing here sets that flag, so each
        // attach binds again while it stays false.
        if (!this.outer.nativeReuqest.qmexhasbinded) {
            this.iMultiAdObject.bindView(this.frameLayout, new NativeReuqest$6$1$1(this));
        }

    }
}
