// Stand-in for the closed JD ad SDK interface com.jd.ad.sdk.nativead.JADNativeLoadListener.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);
}
