package com.my.adpoymer.interfaces;

import com.my.adpoymer.model.ConfigResponseModel;

/** A bidding view was displayed: report its exposure with the price it was shown at. */
public interface SwicthAdDisplayListener {
    void onAdReport(ConfigResponseModel.Config config, Object view, int price);
}
