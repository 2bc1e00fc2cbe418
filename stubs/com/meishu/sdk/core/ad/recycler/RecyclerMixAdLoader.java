// Stand-in for the Meishu ad SDK's feed loader (com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader),
// which can't be had here. loadAd hands back fetchCount feed ad data objects on the main looper
// (title, description, icon and image URLs of a PNG it writes in the app's cache, eCPM); their
// bindAdToView does the click wiring.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.AdData;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.StandInViews;

import java.util.ArrayList;
import java.util.List;

import adstub.AdStandIn;

public class RecyclerMixAdLoader {
    private final Context context;
    private final MsAdSlot slot;
    private final RecyclerAdEventListener listener;
    private boolean destroyed;

    public RecyclerMixAdLoader(Context context, MsAdSlot slot, RecyclerAdEventListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    /**
     * Makes no network request, unlike the SDK, which fetches ads from its server: on a
     * main-looper post it fails or fills only as AdStandIn.fails decides for the pid, and fills
     * with generated titles that all share one cached image.
     */
    public void loadAd() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdStandIn.fails(slot.getPid())) {
                listener.onAdError(new AdErrorInfo(AdErrorInfo.NO_FILL, "no ad for pid " + slot.getPid()));
                return;
            }
            String imageUrl = StandInViews.AD.imageUrl(context);
            List<RecyclerAdData> ads = new ArrayList<>();
            int count = Math.max(1, slot.getFetchCount());
            for (int i = 1; i <= count; i++) {
                ads.add(new Data(StandInViews.AD.network + " feed ad " + i,
                        StandInViews.AD.network + " feed ad for slot " + slot.getPid(), imageUrl));
            }
            listener.onAdReady(ads);
        });
    }

    /** Drops a load still pending; ads already handed back stay usable. */
    public void destroy() {
        destroyed = true;
    }

    private static final class Data implements RecyclerAdData {
        private final String title;
        private final String desc;
        private final String imageUrl;
        private final AdData data = new AdData(StandInViews.AD.ecpm());
        private InteractionListener interactionListener;
        private boolean closed;
        private boolean destroyed;

        Data(String title, String desc, String imageUrl) {
            this.title = title;
            this.desc = desc;
            this.imageUrl = imageUrl;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public AdData getData() {
            return data;
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void bindAdToView(ViewGroup container, List<View> clickViews, View closeView) {
            AdStandIn.whenShown(container, () -> {
                if (!destroyed && interactionListener != null) {
                    interactionListener.onAdExposure();
                }
            });
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> {
                        if (!destroyed && interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    });
                }
            }
            if (closeView != null) {
                closeView.setOnClickListener(v -> {
                    if (!closed && !destroyed) {
                        closed = true;
                        if (interactionListener != null) {
                            interactionListener.onAdClosed();
                        }
                    }
                });
            }
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
