package com.my.adpoymer.interfaces;

/** KS init outcome (NativeReuqest form). */
public interface KsInitListener {
    void initSuccess();

    void initFailed(String msg);
}
