package com.my.adpoymer.interfaces;

/** Callbacks of the floating ("_float") ad. */
public interface FloatListener {
    void onAdReceived();

    void onAdFailed(String msg);
}
