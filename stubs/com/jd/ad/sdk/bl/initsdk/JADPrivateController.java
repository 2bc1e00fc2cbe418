// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.bl.initsdk.JADPrivateController: the app's privacy answers.
package com.jd.ad.sdk.bl.initsdk;

import com.jd.ad.sdk.dl.baseinfo.JADLocation;

public abstract class JADPrivateController {
    public boolean isCanUseLocation() {
        return false;
    }

    public JADLocation getLocation() {
        return new JADLocation();
    }

    public boolean isCanUseIP() {
        return false;
    }

    public String getIP() {
        return "";
    }

    public abstract String getOaid();
}
