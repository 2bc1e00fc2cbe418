/*
 * Carries an integer code and a message for the host. It is built directly or converted from an
 * internal AdError, and collects per-network failures through withAdnErrors.
 */
package com.lantedex.api.bean;

import com.lantedex.base.bean.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Error handed to the host's listeners; for a failed load it also lists why each network failed.
 */
public class UMTErrorInfo {
    private final int code;
    private final String msg;
    private final List<AdnErrorInfo> adnErrors = new ArrayList<>();

    public UMTErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static UMTErrorInfo from(AdError error) {
        int code;
        try {
            // A code that is not a plain integer string, such as E12 or null, becomes -1. The
            // message is kept unchanged.
            code = Integer.parseInt(error.code);
        } catch (Exception e) {
            code = -1;
        }
        return new UMTErrorInfo(code, error.msg);
    }

    /**
     * Appends rather than replaces, so two calls keep both lists; null adds nothing. Returns this
     * so calls can be chained.
     */
    public UMTErrorInfo withAdnErrors(List<AdnErrorInfo> errors) {
        if (errors != null) {
            adnErrors.addAll(errors);
        }
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AdnErrorInfo> getAdnErrors() {
        // Returns the live list, which is never null. Changes made by the caller also show up in
        // toString.
        return adnErrors;
    }

    @Override
    public String toString() {
        return "UMTErrorInfo{code=" + code + ", msg=" + msg + (adnErrors.isEmpty() ? "" : ", adnErrors=" + adnErrors) + "}";
    }
}
