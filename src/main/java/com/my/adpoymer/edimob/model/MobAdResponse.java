package com.my.adpoymer.edimob.model;

import java.util.ArrayList;
import java.util.List;

/** The own ADX's answer to an ad request: code 0 with the creatives, or an error code and message. */
public class MobAdResponse {
    private int code = -1;
    private String msg = "";
    private List<MobNativeInfo> ads = new ArrayList<>();

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<MobNativeInfo> getAds() { return ads == null ? new ArrayList<MobNativeInfo>() : ads; }
}
