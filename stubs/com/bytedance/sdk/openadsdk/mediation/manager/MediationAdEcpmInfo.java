// Stand-in for the closed CSJ GroMore eCPM info returned by getMediationManager().getShowEcpm().
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String ecpm;

    public MediationAdEcpmInfo(String ecpm) {
        this.ecpm = ecpm;
    }

    /** The winning eCPM (cents) as a digit string. */
    public String getEcpm() {
        return ecpm;
    }
}
