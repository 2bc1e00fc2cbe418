package com.my.adpoymer.net;

/** The outcome of one request: the HTTP status (or -1 when none came) and the body or error text. */
public class BaseResponse {
    public int code;
    public String msg;

    public BaseResponse() {
    }
}
