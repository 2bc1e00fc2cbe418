/*
 * Assembles JSON report bodies. base fills the fields shared by all reports from the SDK, the load
 * bean and the network request. adnLoadError and materialAudit add their own fields and pair the
 * body with a URL made from DomainConfig's data or material domain plus a fixed path, giving a
 * Report for ReportSender. TrackingReporter also uses base for its events.
 */
package com.lantedex.utils.report;

import com.lantedex.UMTSDK;
import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdError;
import com.lantedex.common.request.AdnRequest;
import com.lantedex.constant.DomainConfig;
import com.lantedex.utils.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the error and material audit reports.
 */
public class ReportBuilder {

    /**
     * Fields every report and tracking event carries: app, SDK, load and network placement.
     */
    public static JSONObject base(AdBean adBean, AdnRequest request) {
        // Each builder catches JSON errors and logs them through Logger.error, so a failed put
        // yields a partial body instead of an exception for the caller.
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", UMTSDK.getAppId());
            json.put("sdk_version", UMTSDK.SDK_VERSION);
            // Build time, in milliseconds since the epoch.
            json.put("ts", System.currentTimeMillis());
            // A null bean or request only leaves out its fields; the network fields are added only
            // when their sub-object is present.
            if (adBean != null) {
                json.put("request_id", adBean.requestId);
                json.put("slot_id", adBean.slotInfo.slotId);
                json.put("ad_type", adBean.slotInfo.adType);
            }
            if (request != null) {
                if (request.adnConfig != null) {
                    json.put("adn_id", request.adnConfig.adnId);
                }
                if (request.slot != null) {
                    json.put("adn_slot_id", request.slot.slotId);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return json;
    }

    public static Report adnLoadError(AdBean adBean, AdnRequest request, AdError error) {
        JSONObject json = base(adBean, request);
        try {
            json.put("type", "adn_load_error");
            // A null error gives a report with only the base fields and the type.
            if (error != null) {
                json.put("code", error.code);
                json.put("msg", error.msg);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // The URL is the dataDomain value at build time joined with ERROR_PATH.
        return new Report(DomainConfig.dataDomain + DomainConfig.ERROR_PATH, json);
    }

    public static Report materialAudit(AdBean adBean, AdnRequest request, List<ReportMaterialInfo> materials) {
        JSONObject json = base(adBean, request);
        try {
            JSONArray list = new JSONArray();
            if (materials != null) {
                for (ReportMaterialInfo info : materials) {
                    JSONObject m = new JSONObject();
                    m.put("url", info.getUrl());
                    m.put("type", info.getType());
                    // cover_url is added only for entries whose cover URL is not null.
                    if (info.getVideoCoverImgUrl() != null) {
                        m.put("cover_url", info.getVideoCoverImgUrl());
                    }
                    list.put(m);
                }
            }
            // materials is always present, and is an empty array when the list is null.
            json.put("materials", list);
        } catch (Exception e) {
            Logger.error(e);
        }
        return new Report(DomainConfig.materialDomain + DomainConfig.AUDIT_PATH, json);
    }
}
