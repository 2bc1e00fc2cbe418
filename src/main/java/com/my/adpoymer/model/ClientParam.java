package com.my.adpoymer.model;

/**
 * Client-side values sent with statistics, and the kinds of statistic an ad goes through.
 */
public class ClientParam {

    /**
     * request: a request was sent; ar: an ad was received; twoar: a later success; fl: failure;
     * im: impression; two: second-stage impression; ck: click; buckleShow: shown without an
     * exposure callback.
     */
    public enum StatisticsType {
        request, ar, twoar, fl, im, two, ck, buckleShow
    }
}
