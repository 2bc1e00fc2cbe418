/*
 * Reports whether an ad network's setup succeeded, or gives its failure code and message.
 */
package com.calvafen.base.ads.interfaces;

public interface IAdInitCallback {
    void onSuccess();

    void onFail(int code, String message);
}
