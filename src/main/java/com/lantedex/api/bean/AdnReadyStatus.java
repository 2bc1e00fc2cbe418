package com.lantedex.api.bean;

/**
 * Whether a network's loaded ad can be shown. ADN_NO_API: the network cannot tell; it is shown.
 */
public enum AdnReadyStatus {
    ADN_READY,
    ADN_NOT_READY,
    ADN_NO_API
}
