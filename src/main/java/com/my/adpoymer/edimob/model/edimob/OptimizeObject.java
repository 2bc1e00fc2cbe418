package com.my.adpoymer.edimob.model.edimob;

/** Display tuning the own ADX sends with a creative: show time and whether a click closes. */
public class OptimizeObject {
    private int showTime = 5000;
    private boolean closeOnClick = true;

    public int getShowTime() { return showTime; }
    public void setShowTime(int showTime) { this.showTime = showTime; }
    public boolean isCloseOnClick() { return closeOnClick; }
    public void setCloseOnClick(boolean closeOnClick) { this.closeOnClick = closeOnClick; }
}
