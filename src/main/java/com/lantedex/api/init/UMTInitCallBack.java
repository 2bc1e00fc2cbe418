/*
 * Host callback for SDK init: onSucc, or onFail with an error code and message.
 */
package com.lantedex.api.init;

public interface UMTInitCallBack {
    void onSucc();

    void onFail(int code, String msg);
}
