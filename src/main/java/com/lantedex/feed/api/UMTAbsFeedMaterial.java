package com.lantedex.feed.api;

import com.lantedex.api.bean.UMTAdnExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;

/**
 * Base of a network's feed material; the network may give download and landing page URLs.
 */
public abstract class UMTAbsFeedMaterial implements UMTFeedMaterial {
    protected UMTAdnExtraInfo adnExtraInfo;

    @Override
    public UMTAdnExtraInfo getAdnExtraInfo() {
        return adnExtraInfo;
    }
}
