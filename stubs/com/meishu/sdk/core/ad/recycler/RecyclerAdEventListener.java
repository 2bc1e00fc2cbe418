// Stand-in for the Meishu ad SDK's feed load listener
// (com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener), which can't be had here.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.List;

public interface RecyclerAdEventListener {
    void onAdReady(List<RecyclerAdData> ads);

    void onAdError(AdErrorInfo error);
}
