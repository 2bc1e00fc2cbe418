// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (XPopup is not served): a popup whose
// content sits in the middle of a dimmed screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity = Gravity.CENTER;
        }
    }
}
