package com.lantedex.common.interfaces;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTAdnInfo;

/**
 * A network's loaded ad as the core handles it: price, readiness, who it is, release.
 */
public interface IAdnBridge {
    long getPrice();

    AdnReadyStatus getReadyStatus();

    UMTAdnInfo getAdnInfo();

    void destroy();
}
