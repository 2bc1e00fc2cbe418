package com.my.adpoymer.util;

import android.content.Context;

import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;

/** Builds the report bodies of an auction. */
public class BodyUtil {
    /**
     * One entry for a config: its space, numeric platform report id, code, rate (100 origin,
     * 1 first success, 11 later success) and price, with an empty bidding outcome.
     */
    public static MyReportBody originReportBody(Context context, ConfigResponseModel.Config config, String code,
                                                int rate, double price) {
        MyReportBody body = new MyReportBody();
        if (config != null) {
            body.setSpaceId(config.getSpaceId());
            body.setPlatformId(ProjectUtil.getPlatformIdreport(config.getPlatformId()));
            body.setAdSpaceId(config.getAdSpaceId());
            body.setRequestId(config.getRequestId());
        }
        body.setCode(code);
        body.setRate(rate);
        body.setPrice(price);
        body.setTime(System.currentTimeMillis());
        body.setBidInfo(new BinInfo());
        return body;
    }
}
