package com.my.adpoymer.net;

/** Receives the outcome of a request. */
public interface HttpResponseHandler<T> {
    void onResponse(T response);
}
