/*
 * Runs a price-ordered waterfall of banner ad requests. The constructor sorts the configs by price
 * and starts up to five of the most expensive on a thread pool. Each result comes back through a
 * wrapping spread listener, is forwarded to the caller, and then starts the next-highest remaining
 * config. A result with SpreadCode "0" and spreadSuccess 1, an empty list, or a call to destory
 * stops the chain, reports onReComplete once and shuts the pool down.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.BodyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BannerPDRequest {
    private static final int MAX_REQUESTS = 5;
    /**
     * Set by destory and tested in addRequest, so after a stop no config is submitted to the
     * shut-down pool.
     */
    private boolean bdpricewin;
    /**
     * Set by a winning callback so that the following addRequest stops instead of trying a cheaper
     * config.
     */
    private boolean highpriceloaded;
    private boolean hasComplete = false;
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    private List<ConfigResponseModel.Config> adRequests;
    private List<ConfigResponseModel.Config> currentRequests = new ArrayList<>();
    private Context mContext;
    private KeepListener mKeepListener;
    private PdRequestListener mpdRequestListener;
    private SpreadConutListener mSpreadConutListener;
    private List<MyReportBody> mMyReportBodyList;
    private final SwicthAdDisplayListener swicthAdDisplayListener;

    /**
     * adRequests is the caller's own list: it is sorted in place here and then drained by
     * addRequest.
     */
    public BannerPDRequest(Context context, List<ConfigResponseModel.Config> adRequests,
                           List<MyReportBody> mMyReportBodyList,
                           KeepListener mKeepListener,
                           SpreadConutListener mSpreadConutListener,
                           PdRequestListener pdRequestListener,
                           SwicthAdDisplayListener swicthAdDisplayListener) {
        this.adRequests = adRequests;
        this.mContext = context;
        this.mKeepListener = mKeepListener;
        this.mSpreadConutListener = mSpreadConutListener;
        this.mpdRequestListener = pdRequestListener;
        this.mMyReportBodyList = mMyReportBodyList;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
        // Sort ad requests in ascending order of price, so the highest price is at the end
        Collections.sort(adRequests, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config request1, ConfigResponseModel.Config request2) {
                // Ascending order, so prices 1.0, 3.5, 2.0 become 1.0, 2.0, 3.5, and the 3.5
                // config is removed first from the end.
                return Float.compare(request1.getPrice(), request2.getPrice());
            }
        });

        // Start initial batch of requests
        startAdRequests();
    }

    private void addRequest() {
        if (adRequests.isEmpty() || highpriceloaded || bdpricewin) {
            destory();
            return;
        }

        // Get the ad request with the highest remaining price
        ConfigResponseModel.Config request = adRequests.remove(adRequests.size() - 1);
        currentRequests.add(request);
        executorService.submit(() -> {
            new BannerRequest(mContext, request, mKeepListener,
                    new SpreadConutListener() {
                        @Override
                        public void onHasResult(ConfigResponseModel.Config reqeustList, int biddingPrice, int spreadSuccess, String SpreadCode) {
                            mSpreadConutListener.onHasResult(
                                    reqeustList,
                                    biddingPrice,
                                    spreadSuccess,
                                    SpreadCode
                            );
                            request.setIsrequested(true);
                            // Both branches call onRequestFinished, but on a win the flag is set
                            // first, so the addRequest it triggers takes the stop branch instead
                            // of starting another config.
                            if ("0".equals(SpreadCode) && spreadSuccess == 1) {
                                highpriceloaded = true;
                                onRequestFinished(request);
                            } else {
                                onRequestFinished(request);
                            }
                        }
                    }, swicthAdDisplayListener);
            mMyReportBodyList.add(BodyUtil.originReportBody(mContext, request, "0",100,0.0));
        });
    }

    private void onRequestFinished(ConfigResponseModel.Config request) {
        currentRequests.remove(request);
        addRequest();
    }

    /**
     * With 3 configs the loop starts 3 requests and ends at i == 3 on an empty list; with 7 it
     * starts 5 and leaves the 2 cheapest for later callbacks.
     */
    private void startAdRequests() {
        // Starts no more requests than there are configs; an empty list reaches the stop branch
        // on the first pass and reports completion at once.
        for (int i = 0; i < MAX_REQUESTS && (i == 0 || !adRequests.isEmpty()); i++) {
            addRequest();
        }
    }

    /**
     * Can be called from outside to end the waterfall early. hasComplete keeps onReComplete to one
     * call however many paths reach here, and shutdown lets submitted tasks finish but accepts no
     * new ones.
     */
    public void destory() {
        bdpricewin = true;
        if (mpdRequestListener != null && !hasComplete) {
            hasComplete = true;
            mpdRequestListener.onReComplete();
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }
}
