/*
 * Maps each error case to a numeric code and a message. AdError takes both, with the code as a
 * decimal string, and ConfigManager parses that string back to an int when it reports a failed
 * fetch.
 */
package com.lantedex.constant;

/**
 * Error codes of UMTSDK: 1xxxx init and config, 2xxxx load of a slot, 4xxxx one network.
 */
public enum ErrorConstant {
    /**
     * ControlImpl reports SDK_NOT_INIT when init never started, or when no config was obtained and
     * no fetch is running. It reports NO_AD when every group of the slot ends without a valid ad.
     */
    SDK_NOT_INIT(10001, "UMTSDK is not initialised"),
    CONFIG_FETCH_FAIL(10002, "config request failed"),
    CONFIG_ERROR(10003, "config rejected"),
    SLOT_NOT_FOUND(20001, "slot is not in the config"),
    AD_TYPE_ERROR(20002, "slot is configured for another ad type"),
    NO_AD(20003, "no network returned an ad"),
    AD_NOT_READY(20004, "ad is not ready to show"),
    ADN_EXCEPTION_FAIL(40001, "network exception: "),
    ADN_LOAD_FAIL(40002, "network returned no ad"),
    ADN_LOAD_CACHE_FAIL(40003, "network failed to cache the ad"),
    ADN_SHOW_FAIL(40004, "network failed to show the ad"),
    ADN_RENDER_TYPE_ERROR(40005, "render type not supported for this ad type"),
    VIDEO_ERROR(40006, "video error"),
    ADN_VIDEO_FAIL(40007, "video playback failed"),
    ADN_CONFIG_ERROR(40008, "network app id or slot id missing"),
    PREDIRECT_FAIL_NO_ADN(40009, "network not registered or its SDK is missing"),
    ADAPTER_NOT_FOUND(40010, "no adapter for this network and ad type"),
    ADN_FLOOR_TIMEOUT(40011, "bidding timed out"),
    ADN_INIT_FAIL(40012, "network init failed");

    private final int code;
    private final String msg;

    ErrorConstant(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * This is the form AdError stores: NO_AD becomes "20003".
     */
    public String getCodeString() {
        return String.valueOf(code);
    }

    public String getMsg() {
        return msg;
    }
}
