/*
 * Carries an error as a string code and a message; the enum constructor stores the ErrorConstant's
 * code as its decimal string.
 */
package com.lantedex.base.bean;

import com.lantedex.constant.ErrorConstant;

public class AdError {
    public String code;
    public String msg;

    public AdError(ErrorConstant error) {
        this(error.getCodeString(), error.getMsg());
    }

    public AdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", msg=" + msg + "}";
    }
}
