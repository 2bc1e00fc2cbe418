// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.nativead.JADNative: loadAd posts onLoadSuccess, after
// which getDataList holds the ad data; registerNativeView wires exposure (on attach), click and close.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.bl.initsdk.JdStub;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstub.AdStandIn;

public class JADNative {
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();
    private final List<JADMaterialData> dataList = new ArrayList<>();

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(final JADNativeLoadListener l) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(slot.getSlotID())) {
                l.onLoadFailure(40001, "no ad");
                return;
            }
            dataList.clear();
            // Each successful load replaces the list with one fixed item, where the real SDK fills
            // it from the ads its server returns.
            dataList.add(new JADMaterialData("JD native title", "JD native description",
                    new ArrayList<>(Collections.singletonList(JdStub.AD.imageUrl()))));
            l.onLoadSuccess();
        });
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> closeViews,
                                   final JADNativeInteractionListener l) {
        AdStandIn.onShown(container, () -> {
            if (l != null) l.onExposure();
        });
        wire(clickViews, l, false);
        wire(closeViews, l, true);
    }

    private static void wire(List<View> views, final JADNativeInteractionListener l, final boolean close) {
        if (views == null) return;
        for (View v : views) {
            if (v == null) continue;
            v.setOnClickListener(clicked -> {
                if (l == null) return;
                if (close) l.onClose(clicked);
                else l.onClick(clicked);
            });
        }
    }
}
