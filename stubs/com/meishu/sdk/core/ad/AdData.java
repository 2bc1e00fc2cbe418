// Stand-in for the Meishu ad SDK's ad data (what getData() returns on its splash, interstitial,
// reward and feed ads), which can't be had here; the project reads the eCPM from it as a digit
// string.
package com.meishu.sdk.core.ad;

public class AdData {
    private final String ecpm;

    public AdData(int ecpm) {
        this.ecpm = String.valueOf(ecpm);
    }

    public String getEcpm() {
        return ecpm;
    }
}
