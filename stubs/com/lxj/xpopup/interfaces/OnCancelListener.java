// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnCancelListener (XPopup is not served).
package com.lxj.xpopup.interfaces;

/** Called when the cancel button of a confirm popup is clicked. */
public interface OnCancelListener {
    void onCancel();
}
