// Stand-in for the BeiZi ad SDK's native (express feed) listener (com.beizi.fusion.NativeAdListener),
// which can't be had here; the callbacks BZFeedAdapter implements.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed();

    void onAdClosed(View view);
}
