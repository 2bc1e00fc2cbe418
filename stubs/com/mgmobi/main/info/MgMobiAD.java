// Stand-in for the MgMobi ad SDK's ad request (com.mgmobi.main.info.MgMobiAD), which can't be had
// here; its Builder only stores the values the MG adapters set.
package com.mgmobi.main.info;

import android.view.View;

public class MgMobiAD {
    private final String codeId;
    private final int width;
    private final int height;
    private final int adCount;
    private final View view;

    private MgMobiAD(Builder b) {
        codeId = b.codeId;
        width = b.width;
        height = b.height;
        adCount = b.adCount;
        view = b.view;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String codeId;
        private int width;
        private int height;
        private int adCount = 1;
        private View view;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public MgMobiAD build() {
            return new MgMobiAD(this);
        }
    }
}
