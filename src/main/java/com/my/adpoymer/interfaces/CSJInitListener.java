package com.my.adpoymer.interfaces;

import com.bytedance.sdk.openadsdk.TTAdManager;

/** CSJ init outcome (NativeReuqest form): the manager and whether the SDK is present. */
public interface CSJInitListener {
    void initSuccess(TTAdManager ttAdManager, boolean sdkExist);

    void initFailed(String msg);
}
