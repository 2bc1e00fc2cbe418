package com.cat.sdk.bean;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

/**
 * Views of a self-rendered feed layout that ADNativeExpressAd.register hands to the network:
 * the views that click through, the creative (download) click views, the close view, where the
 * ad choice mark goes, and free extras.
 */
public class ADMFeedExtraInfo {
    private FrameLayout.LayoutParams choiceViewLayoutParams;
    private View closeView;
    private List<View> clickViewList;
    private List<View> creativeClickViewList;
    private Map<String, Object> extraMap;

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
        this.clickViewList = clickViewList;
    }

    public List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }

    public void setCreativeClickViewList(List<View> creativeClickViewList) {
        this.creativeClickViewList = creativeClickViewList;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }
}
