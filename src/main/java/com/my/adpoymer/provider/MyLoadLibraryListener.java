package com.my.adpoymer.provider;

/** The answer of the click check. */
public interface MyLoadLibraryListener {
    void onResult(boolean result);
}
