// Stand-in for the Meishu ad SDK's error (com.meishu.sdk.core.utils.AdErrorInfo), which can't be
// had here; the MS adapters read its message or print it.
package com.meishu.sdk.core.utils;

public class AdErrorInfo {
    public static final int NO_FILL = 40001;

    private final int code;
    private final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
