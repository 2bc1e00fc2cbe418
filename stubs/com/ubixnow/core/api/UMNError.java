// Stand-in for the closed UBiX SDK class com.ubixnow.core.api.UMNError: an ad error.
package com.ubixnow.core.api;

public class UMNError {
    public String code;
    public String msg;
    public String platFormMsg;

    public UMNError(String code, String msg) {
        this.code = code;
        this.msg = msg;
        this.platFormMsg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return msg;
    }
}
