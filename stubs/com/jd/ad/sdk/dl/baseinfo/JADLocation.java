// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.dl.baseinfo.JADLocation.
package com.jd.ad.sdk.dl.baseinfo;

public class JADLocation {
    public JADLocation() {
    }
}
