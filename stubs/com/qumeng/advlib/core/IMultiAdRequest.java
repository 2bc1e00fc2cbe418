// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): an ad request; the result comes to the
// param's ADLoadListener on the main thread.
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
