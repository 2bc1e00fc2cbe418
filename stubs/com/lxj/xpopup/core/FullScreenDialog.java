// Stand-in for XPopup's dialog window (XPopup is not served): the android.app.Dialog that holds a
// BasePopupView over its Activity. Dismissing it (directly, by back press or through the popup)
// dismisses the popup.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

public class FullScreenDialog extends Dialog {
    private final BasePopupView popup;

    public FullScreenDialog(android.content.Context activity, BasePopupView popup) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.popup = popup;
        setContentView(popup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        setCancelable(!Boolean.FALSE.equals(popup.popupInfo.isDismissOnBackPressed));
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        popup.afterDismiss();
    }
}
