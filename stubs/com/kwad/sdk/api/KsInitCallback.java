// Stand-in for the closed Kuaishou SDK interface com.kwad.sdk.api.KsInitCallback: the init result.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
