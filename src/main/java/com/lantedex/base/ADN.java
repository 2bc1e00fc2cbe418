/*
 * Base for a network adapter: it holds the request and AdBean of one load and answers the
 * IAdnBridge queries from them. Every getter falls back to 0 or an empty string for a missing
 * piece, so these calls are usable before a load or after a partial one.
 */
package com.lantedex.base;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTAdnInfo;
import com.lantedex.base.bean.AdBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequest;

/**
 * A network's part in one load: its request and its copy of the load's AdBean, which carries the
 * price it got.
 */
public abstract class ADN implements IAdnBridge {
    public AdBean adBean;
    public AdnRequest request;

    @Override
    public long getPrice() {
        // The price is whatever reportSuccess stored on the AdBean; it is 0 with no AdBean.
        return adBean == null ? 0 : adBean.getPrice();
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // The default is ready, so the public ad objects' show proceeds unless a subclass answers
        // otherwise.
        return AdnReadyStatus.ADN_READY;
    }

    @Override
    public UMTAdnInfo getAdnInfo() {
        // Each field falls back on its own; for example, a request with adnConfig but no slot
        // gives the network id, an empty slot id and bidding type 0.
        long adnId = request != null && request.adnConfig != null ? request.adnConfig.adnId : 0;
        String name = request != null && request.adnInfo != null ? request.adnInfo.getName() : "";
        String adnSlotId = request != null && request.slot != null ? request.slot.slotId : "";
        int biddingType = request != null && request.slot != null ? request.slot.biddingType : 0;
        return new UMTAdnInfo(adnId, name, adnSlotId, getPrice(), biddingType);
    }

    @Override
    public abstract void destroy();
}
