package com.lantedex.utils.report;

import org.json.JSONObject;

/**
 * One report: where it goes and its JSON body.
 */
public class Report {
    public final String url;
    public final JSONObject body;

    public Report(String url, JSONObject body) {
        this.url = url;
        this.body = body;
    }
}
