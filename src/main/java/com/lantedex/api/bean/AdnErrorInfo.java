/*
 * Immutable record of one network's failure within a load. These records are collected into the
 * list of UMTErrorInfo.
 */
package com.lantedex.api.bean;

/**
 * Why one network request of a load failed.
 */
public class AdnErrorInfo {
    private final String adnName;
    private final String slotId;
    private final String code;
    private final String msg;
    private final long adnId;

    public AdnErrorInfo(String adnName, String slotId, String code, String msg, long adnId) {
        this.adnName = adnName;
        this.slotId = slotId;
        this.code = code;
        this.msg = msg;
        this.adnId = adnId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getAdnId() {
        return adnId;
    }

    @Override
    public String toString() {
        // Formats as name(id)/slot: code msg. For example, network net, id 3, slot s1, code 10 and
        // message no fill give net(3)/s1: 10 no fill.
        return adnName + "(" + adnId + ")/" + slotId + ": " + code + " " + msg;
    }
}
