// Stand-in for the closed JD ad SDK extra info of a loaded ad (its bid price).
package com.jd.ad.sdk.dl.model;

import com.jd.ad.sdk.bl.initsdk.JdStub;

public class JADExtra {
    public int getPrice() {
        return JdStub.AD.ecpm();
    }
}
