// Stand-in for the closed UBiX SDK class com.ubixnow.core.api.UMNPrivacyConfig: the app's privacy answers.
package com.ubixnow.core.api;

public abstract class UMNPrivacyConfig {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean appList();

    public abstract boolean isCanUseWriteExternal();
}
