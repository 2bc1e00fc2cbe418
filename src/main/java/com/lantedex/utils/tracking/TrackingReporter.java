/*
 * Sends ad lifecycle events and batches of SDK error logs as JSON to reportUrl through
 * ReportSender. Each event body is ReportBuilder.base plus the event name and an optional price
 * and error. enabled() gates every send, so nothing goes out until reportUrl is set or while the
 * strategy's tracking switch is off. Logger.flush calls sendLogs, and the adapters call track.
 */
package com.lantedex.utils.tracking;

import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.StrategyHolder;
import com.lantedex.base.nano.ConfigProto;
import com.lantedex.common.request.AdnRequest;
import com.lantedex.utils.log.Logger;
import com.lantedex.utils.report.Report;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportSender;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Ad events (load, show, click, close, reward ...) posted to the data domain's DAQ path, unless
 * the strategy switches tracking off.
 */
public class TrackingReporter {
    /**
     * Set outside this class; while it is null, enabled() is false and every event and log batch
     * is dropped, not queued.
     */
    public static String reportUrl;

    public static final String EVENT_LOAD = "load";
    public static final String EVENT_LOAD_SUCCESS = "load_success";
    public static final String EVENT_LOAD_FAIL = "load_fail";
    public static final String EVENT_ADN_REQUEST = "adn_request";
    public static final String EVENT_ADN_DATA = "adn_data";
    public static final String EVENT_ADN_CACHE = "adn_cache";
    public static final String EVENT_ADN_FAIL = "adn_fail";
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_SHOW_FAIL = "show_fail";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_CLOSE = "close";
    public static final String EVENT_REWARD = "reward";
    public static final String EVENT_VIDEO_COMPLETE = "video_complete";

    private static boolean enabled() {
        ConfigProto.Strategy strategy = StrategyHolder.strategyConfig;
        // Tracking defaults to on when there is no strategy or no tracking section; only an
        // explicit enable of false turns it off.
        boolean on = strategy == null || strategy.tracking == null || strategy.tracking.enable;
        return on && reportUrl != null;
    }

    public static void track(String event, AdBean adBean, AdnRequest request, long price, String code, String msg) {
        if (!enabled()) {
            return;
        }
        JSONObject json = ReportBuilder.base(adBean, request);
        try {
            json.put("event", event);
            // A price of zero or below adds no price field; the short overload passes 0.
            if (price > 0) {
                json.put("price", price);
            }
            // msg is written only together with a non-null code.
            if (code != null) {
                json.put("code", code);
                json.put("msg", msg);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        ReportSender.send(new Report(reportUrl, json));
    }

    public static void track(String event, AdBean adBean, AdnRequest request) {
        // Shorthand for events that carry no price and no error.
        track(event, adBean, request, 0, null, null);
    }

    public static void sendLogs(List<String> errors) {
        if (!enabled()) {
            return;
        }
        // Log batches carry only the app, SDK and timestamp fields, with no ad placement.
        JSONObject json = ReportBuilder.base(null, null);
        try {
            json.put("event", "sdk_log");
            json.put("errors", new JSONArray(errors));
        } catch (Exception e) {
            // Unlike track, a JSON error here drops the whole batch instead of sending a partial
            // body, and Logger has already cleared these errors from its list.
            return;
        }
        ReportSender.send(new Report(reportUrl, json));
    }
}
