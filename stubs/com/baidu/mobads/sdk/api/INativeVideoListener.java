// Stand-in for the closed Baidu ad SDK interface com.baidu.mobads.sdk.api.INativeVideoListener.
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
