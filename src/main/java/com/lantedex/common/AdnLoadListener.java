package com.lantedex.common;

import com.lantedex.base.bean.AdError;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequest;

/**
 * Load result of one network request (BaseController creates one per request).
 */
public interface AdnLoadListener {
    void onAdCacheSuccess(IAdnBridge adnBridge);

    void onAdRenderSuccess(IAdnBridge adnBridge);

    void onNoAdError(IAdnBridge adnBridge, AdError error);

    void onAdRenderFail(IAdnBridge adnBridge, AdError error);

    void onRequestError(AdnRequest request, AdError error);

    void onStart();
}
