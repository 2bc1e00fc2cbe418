/*
 * Floating ad card. The constructor fills it at once from the ad object, and show() attaches it to
 * the bottom right of the activity's content view. The shown and click hooks send native
 * statistics instead of calling the float listener. In this class the listener is called only for
 * the 8508 failure when no activity can be found from the context, and opEntry is held only so
 * getOpEntry can return it.
 */
package com.my.adpoymer.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.interfaces.FloatListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;

/**
 * The floating ("_float") ad: a small card at the bottom right of the activity's content, with a
 * close control. The adapters report received before show(); show() reports a failure without an
 * activity to the float listener.
 */
public class MobSuspensionView extends AdPlainView {
    private final Object opEntry;
    private final FloatListener listener;
    /**
     * Keeps the click statistic to one per view.
     */
    private boolean clickReported;

    public MobSuspensionView(Context context, ConfigResponseModel.Config bean, Object opEntry, String platform, Object ads,
                             FloatListener listener) {
        super(context, bean, platform, ads);
        this.opEntry = opEntry;
        this.listener = listener;
        AdMaterial m = AdMaterial.of(ads);
        fill(m.title, m.desc, m.imageUrl, "×");
    }

    public void show() {
        Activity activity = DeviceUtils.getActivity(mContext);
        // Without an activity nothing is added; the failure code goes to the listener if there is
        // one.
        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed("8508");
            }
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A square of 120dp, placed 12dp from the right edge and 80dp from the bottom through the
        // margins below.
        int size = ProjectUtil.dip2px(mContext, 120);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, ProjectUtil.dip2px(mContext, 12), ProjectUtil.dip2px(mContext, 80));
        content.addView(this, lp);
    }

    public Object getOpEntry() {
        return opEntry;
    }

    @Override
    protected void onAdShown() {
        // Type 2 with code "0". Passing this view adds its width, height and visible percentage to
        // the event.
        ViewUtils.pushStaticsNative(mContext, mBean, 2, "0", this);
    }

    @Override
    protected void onAdClicked() {
        if (!clickReported) {
            clickReported = true;
            ViewUtils.pushStaticsNative(mContext, mBean, 3, "0", this);
        }
    }
}
