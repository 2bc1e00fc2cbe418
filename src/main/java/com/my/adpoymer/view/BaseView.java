package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.PreferanceUtil;

/**
 * State shared by the express splash renderers: the ad, its config, touch coordinates for the
 * click statistics, and the space's display switches read by Stayvige.
 */
public class BaseView {
    protected Context context;
    protected ConfigResponseModel.Config mBean;
    protected String suffix;
    protected Object mCreative;
    protected boolean openfre;
    protected boolean cansc;
    protected boolean canSk = true;
    protected boolean hasclickad;
    protected long dresp;
    protected float mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY;

    public BaseView() {
    }

    /**
     * Reads the display switches the last config of the space stored (SpreadAd saves the com bits
     * as comdev/comrec/comsle/complay). With canop the config's switches apply: comdev marks the
     * open as frequency-capped, comrec the screen as checked, comsle locks the skip control, and
     * complay delays the close by half a second. Without canop the defaults stay: skippable, no
     * delay.
     */
    protected void Stayvige(Context context, String spaceId, boolean canop) {
        if (context == null || !canop) {
            return;
        }
        openfre = PreferanceUtil.getBoolean(context, "comdev");
        cansc = PreferanceUtil.getBoolean(context, "comrec");
        canSk = !PreferanceUtil.getBoolean(context, "comsle");
        dresp = PreferanceUtil.getBoolean(context, "complay") ? 500 : 0;
    }
}
