// Stand-in for XPopup's com.lxj.xpopup.impl.ConfirmPopupView (XPopup is not served): a centred
// dialog with a title, a content text and cancel/confirm buttons, its views built in code.
// Either button dismisses the popup, then calls its listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Builds its title, content text and buttons in code in the constructor, so getImplLayoutId stays
 * 0, whereas XPopup's own ConfirmPopupView inflates these views from a layout resource.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final TextView contentTextView;
    private final TextView cancelTextView;
    private final TextView confirmTextView;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            final OnConfirmListener confirmListener, final OnCancelListener cancelListener,
                            boolean isHideCancel) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad / 2);

        TextView titleView = text(context, title, 18, Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        box.addView(titleView);

        contentTextView = text(context, content, 15, Color.DKGRAY);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setPadding(0, pad / 2, 0, pad);
        box.addView(contentTextView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelTextView = text(context, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, 16, Color.GRAY);
        confirmTextView = text(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 16, 0xFF2D6BF5);
        for (TextView button : new TextView[]{cancelTextView, confirmTextView}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad / 2, 0, pad / 2);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (isHideCancel) cancelTextView.setVisibility(View.GONE);
        box.addView(buttons);

        // Both buttons dismiss first and then call their listener, and confirm always dismisses;
        // XPopup's ConfirmPopupView calls the listener first and dismisses on confirm only when
        // autoDismiss is set.
        cancelTextView.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onCancel();
        });
        confirmTextView.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
        });

        addView(box, new FrameLayout.LayoutParams((int) (280 * density),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static TextView text(Context context, CharSequence text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }
}
