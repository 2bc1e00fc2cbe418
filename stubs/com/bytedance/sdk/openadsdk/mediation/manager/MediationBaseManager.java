// Stand-in for the closed CSJ GroMore manager returned by getMediationManager() on every CSJ ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;
    private final boolean express;

    public MediationBaseManager(MediationAdEcpmInfo showEcpm, boolean express) {
        this.showEcpm = showEcpm;
        this.express = express;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public boolean isExpress() {
        return express;
    }
}
