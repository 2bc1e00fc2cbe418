package com.cat.sdk.ad;

import android.widget.FrameLayout;

/**
 * Per-load parameters of the AD*Ad classes. show 0 (the default) shows the ad as soon as it is
 * loaded; show 1 waits for show(). Width and height are dp, fetchAdTimeOut is seconds; 0 lets
 * the loader pick its own value.
 */
public class ADMParams {
    private String slotId;
    private FrameLayout layout;
    private int width;
    private int height;
    private int fetchAdTimeOut;
    private int show;

    private ADMParams() {
    }

    public String getSlotId() {
        return slotId;
    }

    public FrameLayout getLayout() {
        return layout;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFetchAdTimeOut() {
        return fetchAdTimeOut;
    }

    public int getShow() {
        return show;
    }

    public static class Builder {
        private final ADMParams params = new ADMParams();

        public Builder slotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public Builder layout(FrameLayout layout) {
            params.layout = layout;
            return this;
        }

        public Builder width(int width) {
            params.width = width;
            return this;
        }

        public Builder height(int height) {
            params.height = height;
            return this;
        }

        public Builder fetchAdTimeOut(int seconds) {
            params.fetchAdTimeOut = seconds;
            return this;
        }

        public Builder show(int show) {
            params.show = show;
            return this;
        }

        public ADMParams build() {
            return params;
        }
    }
}
