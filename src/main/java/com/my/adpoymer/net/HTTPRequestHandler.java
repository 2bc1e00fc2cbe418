package com.my.adpoymer.net;

/** What the transport reports for one request: the body, a failure, and the status code. */
public interface HTTPRequestHandler {
    void onSuccess(int statusCode, String contents);

    void onFailure(int statusCode, String message);

    void onResponseCode(int statusCode, String reason);
}
