package com.my.adpoymer.manager;

import android.content.Context;

/**
 * The host's privacy switches. canAdEnabled lets ads load at once; while it is false the first
 * hour after the first ad request is kept free of ads (PrivacyRestrictManager). The other switches
 * say which device data the networks may use. The Builder writes through to the single instance.
 */
public class MyCustomControl {
    private static final MyCustomControl INSTANCE = new MyCustomControl();

    private volatile boolean canAdEnabled = false;
    private volatile boolean canUseLocation = true;
    private volatile boolean canUsePhoneState = true;
    private volatile boolean canUseApplist = true;
    private volatile boolean canUseWriteExternal = true;

    public static MyCustomControl getInstance() {
        return INSTANCE;
    }

    public boolean isCanAdEnabled() { return canAdEnabled; }
    public boolean isCanUseLocation() { return canUseLocation; }
    public boolean isCanUsePhoneState() { return canUsePhoneState; }
    public boolean isCanUseApplist() { return canUseApplist; }
    public boolean isCanUseWriteExternal() { return canUseWriteExternal; }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setCanAdEnabled(boolean enabled) {
            INSTANCE.canAdEnabled = enabled;
            return this;
        }

        public Builder setCanUseLocation(boolean enabled) {
            INSTANCE.canUseLocation = enabled;
            return this;
        }

        public Builder setCanUsePhoneState(boolean enabled) {
            INSTANCE.canUsePhoneState = enabled;
            return this;
        }

        public Builder setCanUseApplist(boolean enabled) {
            INSTANCE.canUseApplist = enabled;
            return this;
        }

        public Builder setCanUseWriteExternal(boolean enabled) {
            INSTANCE.canUseWriteExternal = enabled;
            return this;
        }

        public MyCustomControl build() {
            return INSTANCE;
        }
    }
}
