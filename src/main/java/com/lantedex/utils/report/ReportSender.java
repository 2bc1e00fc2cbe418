/*
 * Serializes a Report's JSON body and posts it through HttpClient; the callback only writes debug
 * log lines, so response codes and errors never reach the caller.
 */
package com.lantedex.utils.report;

import com.lantedex.utils.log.Logger;
import com.lantedex.utils.net.HttpClient;

/**
 * Posts reports as JSON; failures are only logged.
 */
public class ReportSender {
    private static final String TAG = "ReportSender";

    public static void send(final Report report) {
        // A null report or URL is dropped without any request being made.
        if (report == null || report.url == null) {
            return;
        }
        // getBytes() uses the platform's default charset.
        HttpClient.post(report.url, "application/json", report.body.toString().getBytes(), new HttpClient.Callback() {
            @Override
            public void onResponse(int code, byte[] body) {
                Logger.debug(TAG, report.url + " -> " + code);
            }

            @Override
            public void onFailure(Throwable error) {
                Logger.debug(TAG, report.url + " failed: " + error);
            }
        });
    }
}
