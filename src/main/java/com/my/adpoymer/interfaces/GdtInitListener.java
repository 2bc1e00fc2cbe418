package com.my.adpoymer.interfaces;

/** GDT init outcome (NativeReuqest form). */
public interface GdtInitListener {
    void initSuccess();

    void initFailed(String msg);
}
