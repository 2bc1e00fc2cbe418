/*
 * Runs a price-ordered waterfall of insert ad requests. Configs are sorted by price, up to five of
 * the highest start on a thread pool, and every result is forwarded to the caller. Each
 * non-winning result is followed by the next-highest config. A winning result (SpreadCode "0",
 * spreadSuccess 1) only sets a flag; the stop, the single onReComplete and the pool shutdown
 * happen when the next addRequest runs or when destory is called.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertKeepListener;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.BodyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InsertPDRequest {
    private static final int MAX_REQUESTS = 5;
    private boolean bdpricewin;
    private boolean highpriceloaded;
    private boolean hasComplete = false;
    /**
     * Five threads, matching MAX_REQUESTS, so the whole initial batch can be built at once.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    private List<ConfigResponseModel.Config> adRequests;
    /**
     * Holds configs taken from adRequests whose callback is still pending; it is added to and
     * removed from but never read in this class.
     */
    private List<ConfigResponseModel.Config> currentRequests = new ArrayList<>();
    private Context mContext;
    private InsertKeepListener mInsertKeepListener;
    private PdRequestListener mpdRequestListener;
    private SpreadConutListener mSpreadConutListener;
    private List<MyReportBody> mMyReportBodyList;
    private InsertTestListener mInsertTestListener;

    public InsertPDRequest(Context context, List<ConfigResponseModel.Config> adRequests,
                           List<MyReportBody> mMyReportBodyList,
                           InsertKeepListener mInsertKeepListener,
                           SpreadConutListener mSpreadConutListener,
                           InsertTestListener mInsertTestListener,
                           PdRequestListener pdRequestListener) {
        this.adRequests = adRequests;
        this.mContext = context;
        this.mInsertKeepListener = mInsertKeepListener;
        this.mSpreadConutListener = mSpreadConutListener;
        this.mInsertTestListener = mInsertTestListener;
        this.mpdRequestListener = pdRequestListener;
        this.mMyReportBodyList = mMyReportBodyList;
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
        // Stops when the list is used up, a win was seen, or destory already ran. Calling destory
        // again here only repeats the flag and the shutdown, since hasComplete allows one
        // onReComplete.
        if (adRequests.isEmpty() || highpriceloaded || bdpricewin) {
            destory();
            return;
        }

        // Get the ad request with the highest remaining price
        ConfigResponseModel.Config request = adRequests.remove(adRequests.size() - 1);
        currentRequests.add(request);
        executorService.submit(() -> {
            new InsertRequest(mContext, request, mInsertKeepListener,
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
                            // Unlike the loss branch, a win does not call onRequestFinished, so
                            // this callback starts nothing. Completion then depends on another
                            // pending request's callback reaching addRequest, or on an outside
                            // destory call.
                            if ("0".equals(SpreadCode) && spreadSuccess == 1) {
                                highpriceloaded = true;
                            } else {
                                onRequestFinished(request);
                            }
                        }
                    }, mInsertTestListener);
            // Appends one origin report body per submitted config, from a pool thread, after the
            // InsertRequest is built.
            mMyReportBodyList.add(BodyUtil.originReportBody(mContext, request, "0",100,0.0));
        });
    }

    private void onRequestFinished(ConfigResponseModel.Config request) {
        currentRequests.remove(request);
        addRequest();
    }

    /**
     * For example, an empty list gives one addRequest call that reports completion, while 4
     * configs give 4 submissions and the loop exits at i == 4.
     */
    private void startAdRequests() {
        // Starts no more requests than there are configs; an empty list reaches the stop branch
        // on the first pass and reports completion at once.
        for (int i = 0; i < MAX_REQUESTS && (i == 0 || !adRequests.isEmpty()); i++) {
            addRequest();
        }
    }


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
