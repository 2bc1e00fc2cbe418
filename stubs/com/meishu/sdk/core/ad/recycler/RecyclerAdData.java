// Stand-in for the Meishu ad SDK's feed ad data (com.meishu.sdk.core.ad.recycler.RecyclerAdData),
// which can't be had here. The project passes it on to MSFeedExpressAd; these are the texts
// and price a feed ad carries, and bindAdToView wires the holder's views: exposure when
// the container is attached, click on each click view, close on the close view.
package com.meishu.sdk.core.ad.recycler;

import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.AdData;
import com.meishu.sdk.core.loader.InteractionListener;

import java.util.List;

public interface RecyclerAdData {
    String getTitle();

    String getDesc();

    AdData getData();

    void setInteractionListener(InteractionListener listener);

    /** closeView may be null. */
    void bindAdToView(ViewGroup container, List<View> clickViews, View closeView);

    void destroy();
}
