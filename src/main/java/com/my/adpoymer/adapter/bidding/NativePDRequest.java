/*
 * Runs a price-ordered waterfall of native ad requests, each built with the caller's nativeCount.
 * Configs are sorted by price, up to five of the highest start on a thread pool, and every result
 * is forwarded to the caller. A loss starts the next-highest remaining config, while a win
 * (SpreadCode "0", spreadSuccess 1) calls destory at once. destory, also callable from outside,
 * blocks further configs, reports onReComplete once and shuts the pool down.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.NativeKeepListener;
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

public class NativePDRequest {
    private static final int MAX_REQUESTS = 5;
    private boolean bdpricewin;
    private boolean highpriceloaded;
    private boolean hasComplete = false;
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    private List<ConfigResponseModel.Config> adRequests;
    private List<ConfigResponseModel.Config> currentRequests = new ArrayList<>();
    private Context mContext;
    private NativeKeepListener mKeepListener;
    private PdRequestListener mpdRequestListener;
    private SpreadConutListener mSpreadConutListener;
    private List<MyReportBody> mMyReportBodyList;
    /**
     * Passed unchanged to every NativeReuqest; this class does not otherwise use it.
     */
    private int mNativeCount;
    private SwicthAdDisplayListener swicthAdDisplayListener;

    /**
     * The caller's adRequests list is sorted in place and then emptied from its end as requests
     * start.
     */
    public NativePDRequest(Context context, List<ConfigResponseModel.Config> adRequests,
                             List<MyReportBody> mMyReportBodyList,
                             int nativeCount,
                             NativeKeepListener mKeepListener,
                             SpreadConutListener mSpreadConutListener,
                             PdRequestListener pdRequestListener,
                             SwicthAdDisplayListener swicthAdDisplayListener) {
        this.adRequests = adRequests;
        this.mContext = context;
        this.mKeepListener = mKeepListener;
        this.mSpreadConutListener = mSpreadConutListener;
        this.mpdRequestListener = pdRequestListener;
        this.mMyReportBodyList = mMyReportBodyList;
        this.mNativeCount = nativeCount;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
        // Sort ad requests in ascending order of price, so the highest price is at the end
        Collections.sort(adRequests, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config request1, ConfigResponseModel.Config request2) {
                return Float.compare(request1.getPrice(), request2.getPrice());
            }
        });

        // Start initial batch of requests
        startAdRequests();
    }

    private void addRequest() {
        // Reached after the last config is taken or once destory has set bdpricewin. A late loss
        // callback arriving after a win also lands here and finds completion already reported.
        if (adRequests.isEmpty() || highpriceloaded || bdpricewin) {
            destory();
            return;
        }

        // Get the ad request with the highest remaining price
        ConfigResponseModel.Config request = adRequests.remove(adRequests.size() - 1);
        currentRequests.add(request);
        // The task only builds the NativeReuqest and records a report body; further requests are
        // started from the listener below, not when this task returns.
        executorService.submit(() -> {
            new NativeReuqest(mContext, request, mKeepListener,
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
                            // A win stops the chain directly instead of going through
                            // onRequestFinished, so the pending request stays in currentRequests
                            // and onReComplete fires from this callback.
                            if ("0".equals(SpreadCode) && spreadSuccess == 1) {
                                highpriceloaded = true;
                                destory();
                            } else {
                                onRequestFinished(request);
                            }
                        }
                    }, swicthAdDisplayListener, mNativeCount);
            mMyReportBodyList.add(BodyUtil.originReportBody(mContext, request, "0",100,0.0));
        });
    }

    /**
     * Each loss frees one slot and refills it, so about MAX_REQUESTS requests stay pending until
     * the list runs out.
     */
    private void onRequestFinished(ConfigResponseModel.Config request) {
        currentRequests.remove(request);
        addRequest();
    }

    private void startAdRequests() {
        // Starts no more requests than there are configs; an empty list reaches the stop branch
        // on the first pass and reports completion at once.
        for (int i = 0; i < MAX_REQUESTS && (i == 0 || !adRequests.isEmpty()); i++) {
            addRequest();
        }
    }


    /**
     * Sets bdpricewin first so any callback still in flight stops in addRequest rather than
     * submitting to the pool being shut down.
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
