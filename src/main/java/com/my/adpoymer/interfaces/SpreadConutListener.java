package com.my.adpoymer.interfaces;

import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Every bidding request reports its outcome here once: the config, the price it reached, the
 * result type (1 = success) and the code ("0" = ok, otherwise the network's error).
 */
public interface SpreadConutListener {
    void onHasResult(ConfigResponseModel.Config config, int price, int type, String code);
}
