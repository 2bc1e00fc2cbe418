// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (XPopup is not served).
// show() inflates getImplLayoutId() into the popup (once, then onCreate()), shows the popup in a
// FullScreenDialog on the Activity of the popup's own Context, then calls onShow(). dismiss() (or
// dialog.dismiss(), back press, a tap outside the content) closes it and calls onDismiss().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    /** Settings; XPopup.Builder.asCustom/asConfirm replace it with the builder's. */
    public PopupInfo popupInfo = new PopupInfo();
    /** The window the popup is shown in; set by the first show(). */
    public FullScreenDialog dialog;

    private boolean created;
    private boolean showing;
    private boolean destroyed;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 means the popup builds its views itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is in place and before the first show. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /** Puts the content into the popup: inflates getImplLayoutId() into this view. */
    protected void addInnerContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    /** The Activity the popup's Context belongs to, or null. */
    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing || destroyed) return this;
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("A popup must be created with an Activity context");
        }
        if (!created) {
            created = true;
            addInnerContent();
            onCreate();
        }
        if (dialog == null) dialog = new FullScreenDialog(activity, this);
        showing = true;
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (showing && dialog != null) dialog.dismiss();
    }

    /** Called by the dialog once it has been dismissed, whichever way. */
    void afterDismiss() {
        if (!showing) return;
        showing = false;
        if (popupInfo.isDestroyOnDismiss) destroyed = true;
        onDismiss();
    }

    /** A tap outside the first child (the content) dismisses, unless isDismissOnTouchOutside is false. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getChildCount() > 0
                && !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside)) {
            View content = getChildAt(0);
            float x = event.getX(), y = event.getY();
            if (x < content.getLeft() || x > content.getRight() || y < content.getTop() || y > content.getBottom()) {
                dismiss();
            }
        }
        return true;
    }
}
