// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (XPopup is not served): the settings a
// popup is shown with, filled by XPopup.Builder and readable/writable by the popup itself.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Back press dismisses the popup unless this is false. */
    public Boolean isDismissOnBackPressed = true;
    /** A tap outside the popup's content dismisses it unless this is false. */
    public Boolean isDismissOnTouchOutside = true;
    /** Whether the host screen has a navigation bar; kept for the builder, a dialog window here has none to fit. */
    public Boolean hasNavigationBar = true;
    /** A popup dismissed with this set is spent: later show() calls do nothing. */
    public boolean isDestroyOnDismiss = false;
}
