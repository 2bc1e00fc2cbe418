// Stand-in for the closed UBiX SDK eCPM info returned by getEcpmInfo() on every UBiX ad.
package com.ubixnow.core.bean;

import com.ubixnow.core.api.UbixStub;

public class UMNEcpmInfo {
    /** The bid eCPM (cents) as a digit string. */
    public String getEcpm() {
        return String.valueOf(UbixStub.AD.ecpm());
    }
}
