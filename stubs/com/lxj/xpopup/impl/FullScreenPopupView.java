// Stand-in for XPopup's com.lxj.xpopup.impl.FullScreenPopupView (XPopup is not served): a popup
// whose content fills the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
    }
}
