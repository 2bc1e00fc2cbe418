/*
 * Mutable holder that the host fills before UMTFeedAd.register and the network adapter then reads.
 * When register receives a null extraInfo, it substitutes a new empty one, so adapters still get
 * these three non-null empty collections.
 */
package com.lantedex.api.bean;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views of a self-rendered feed layout handed to the network on register: click views, creative
 * (download) click views, the close view, the ad choice position and free extras. The lists are
 * never null.
 */
public class UMTFeedExtraInfo {
    /**
     * Null until set. Unlike the lists, this field has no default, and neither has closeView.
     */
    private FrameLayout.LayoutParams choiceViewLayoutParams;
    private View closeView;
    private List<View> clickViewList = new ArrayList<>();
    private List<View> creativeClickViewList = new ArrayList<>();
    private Map<String, Object> extraMap = new HashMap<>();

    public FrameLayout.LayoutParams getChoiceViewLayoutParams() {
        return choiceViewLayoutParams;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams choiceViewLayoutParams) {
        this.choiceViewLayoutParams = choiceViewLayoutParams;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        // A null argument becomes a new empty list, which keeps the never-null rule. A non-null
        // list is stored by reference, so later changes the host makes to it are seen by the
        // adapter.
        this.clickViewList = clickViewList != null ? clickViewList : new ArrayList<View>();
    }

    public List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }

    public void setCreativeClickViewList(List<View> creativeClickViewList) {
        // Follows the same null rule and the same by-reference storage as setClickViewList.
        this.creativeClickViewList = creativeClickViewList != null ? creativeClickViewList : new ArrayList<View>();
    }

    public Map<String, Object> getExtraMap() {
        // Returns the live map, so the host can add entries without calling setExtraMap.
        return extraMap;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap != null ? extraMap : new HashMap<String, Object>();
    }
}
