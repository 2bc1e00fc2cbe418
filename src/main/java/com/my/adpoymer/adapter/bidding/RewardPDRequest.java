/*
 * Runs a price-ordered series of rewarded-video loads, highest price first, with up to five loads
 * in flight on a fixed thread pool. Each load is a RewardRequest, and its result comes back
 * through a wrapping listener. A failure frees its slot and pulls the next-highest config, while
 * the first success sets highpriceloaded so no further configs start. destory ends the run: it
 * blocks new requests, fires onReComplete at most once and shuts down the pool. It is reached when
 * the list runs out, after a success, or by an outside call.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;

import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.RewardKeepListener;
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

public class RewardPDRequest {

    /**
     * Sizes both the thread pool and the number of loads started up front.
     */
    private static final int MAX_REQUESTS = 5;
    private ExecutorService executorService;
    private List<ConfigResponseModel.Config> adRequests;
    private List<ConfigResponseModel.Config> currentRequests;
    private Context mContext;
    private RewardKeepListener mKeepListener;
    private SpreadConutListener mSpreadConutListener;
    private PdRequestListener mpdRequestListener;
    private List<MyReportBody> mMyReportBodyList;
    /**
     * Set by destory. Once true, addRequest ends the run instead of starting another load, and
     * this also covers a call to destory from outside.
     */
    private boolean bdpricewin;
    /**
     * Set by the first load reported with code "0". From then on each finishing load ends the run
     * instead of starting a lower-priced config.
     */
    private boolean highpriceloaded;

    public RewardPDRequest(Context context, List<ConfigResponseModel.Config> adRequests, List<MyReportBody> mMyReportBodyList, RewardKeepListener keepListener, SpreadConutListener spreadConutListener, PdRequestListener requestListener) {
        currentRequests = new ArrayList<>();
        executorService = Executors.newFixedThreadPool(MAX_REQUESTS);
        this.adRequests = adRequests;
        mContext = context;
        this.mKeepListener = keepListener;
        mSpreadConutListener = spreadConutListener;
        mpdRequestListener = requestListener;
        this.mMyReportBodyList = mMyReportBodyList;
        // ascending by price, so the highest price sits at the end of the list
        Collections.sort(adRequests, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config o1, ConfigResponseModel.Config o2) {
                return Float.compare(o1.getPrice(), o2.getPrice());
            }
        });
        startAdRequests();
    }

    /**
     * Takes the last remaining config, which is the highest-priced one, and starts it on the pool.
     * For prices [2, 5, 8], successive calls take 8, then 5, then 2. When the list is empty, a
     * load has succeeded or the run was stopped, it calls destory instead.
     */
    private void addRequest() {
        if (adRequests.isEmpty() || highpriceloaded || bdpricewin) {
            destory();
            return;
        }
        final ConfigResponseModel.Config request = adRequests.remove(adRequests.size() - 1);
        currentRequests.add(request);
        executorService.submit(() -> {
            // The wrapper first forwards every result to the outer listener and then decides
            // whether this slot ends the run or moves on to the next config.
            new RewardRequest(mContext, request, mKeepListener, new SpreadConutListener() {
                @Override
                public void onHasResult(ConfigResponseModel.Config config, int price, int isLoaded, String code) {
                    mSpreadConutListener.onHasResult(config, price, isLoaded, code);
                    request.setIsrequested(true);
                    // RewardRequest always passes isLoaded as 1, so in practice the code string
                    // alone separates a load ("0") from a failure.
                    if ("0".equals(code) && isLoaded == 1) {
                        highpriceloaded = true;
                        currentRequests.remove(request);
                        // Only the last in-flight load ends the run here. Loads still running call
                        // destory when they finish, because addRequest then sees highpriceloaded.
                        if (currentRequests.isEmpty()) {
                            destory();
                        }
                    } else {
                        onRequestFinished(request);
                    }
                }
            });
            // Runs once the RewardRequest constructor returns, so the report entry is added when
            // the load has been started, not when its result arrives.
            mMyReportBodyList.add(BodyUtil.originReportBody(mContext, request, "0", 100, 0.00d));
        });
    }

    private void onRequestFinished(ConfigResponseModel.Config finishedRequest) {
        currentRequests.remove(finishedRequest);
        addRequest();
    }

    private void startAdRequests() {
        // Starts no more requests than there are configs; an empty list reaches the stop branch
        // on the first pass and reports completion at once.
        for (int i = 0; i < MAX_REQUESTS && (i == 0 || !adRequests.isEmpty()); i++) {
            addRequest();
        }
    }

    public void destory() {
        bdpricewin = true;
        // hasComplete makes onReComplete fire once, even though destory is reached from several
        // paths, such as each load that finishes after a success.
        if (mpdRequestListener != null && !hasComplete) {
            hasComplete = true;
            mpdRequestListener.onReComplete();
        }
        if (executorService != null) {
            // shutdown lets tasks already submitted run to the end but accepts no new ones.
            // addRequest checks bdpricewin, now set, before it submits anything.
            executorService.shutdown();
        }
    }

    /**
     * Starts false and is only set inside destory, so the completion callback is delivered a
     * single time per instance.
     */
    private boolean hasComplete = false;

}
