/*
 * Runs one auction round for rewarded video ads across several ad networks, then shows the winner.
 * startTasks splits the configs into bidding entries (cb 1), each loaded through its own
 * RewardRequest, and direct-placement entries (cb 2), handed to one RewardPDRequest. Every result
 * is recorded as report-body bookkeeping and then run through cellPrices, which decides whether to
 * keep waiting, stop the direct-placement requests or close the round. endDeal closes the round at
 * most once: it picks the highest-priced loaded config, breaking ties by highest priority,
 * notifies bidding platforms of win and loss, and sends the batched report bodies. A main-thread
 * timeout also calls endDeal, after which showAd plays the chosen ad and relays its SDK events
 * through rewardKeepListener to the caller's listener.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.RewardKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.BodyUtil;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RewardRequestManager {
    /**
     * Every config of the round, both bidding and direct-placement; endDeal removes the winner, so
     * the loss loop that follows only sees the other entries.
     */
    private List<ConfigResponseModel.Config> tasksDTOS = new ArrayList<>();
    /**
     * The config chosen by endDeal and played by showAd; until the round ends it is the empty
     * config created here.
     */
    private ConfigResponseModel.Config mTasksDTO = new ConfigResponseModel.Config();

    /**
     * Report bodies collected while the round is open; endDeal fills in the bid outcome on each
     * and sends them as one batch.
     */
    private List<MyReportBody> tasksresultDTOS = new ArrayList<>();

    private int requetCount = 0;  //竞价请求数量
    /**
     * Number of bidding results received so far; when it equals requetCount every bidding request
     * has answered, which cellPrices needs before it can close the round early.
     */
    private int tempCount = 0;

    private Context mContext;
    private String mSpaceId;
    private boolean hasOpen = false;//判断胜出逻辑是否已经完成
    private boolean isfirstreceive = false;//判断首次回调
    private boolean hasover = false;//是否已经触发onAdPresent
    /**
     * Rate from the slot config applied to prices: an out price is the price times this value,
     * e.g. winprice 500 with brt 0.8 gives 400.
     */
    private double brt = 1;
    private boolean isTcStatus = false;//判断tc是否已经请求过


    private ClientParam.StatisticsType statisticsType = null;//运行状态

    /**
     * Used to post each RewardRequest construction onto the main thread.
     */
    private Handler handlerOs = new Handler(Looper.getMainLooper());  //主线程
    /**
     * Kept so cellPrices can destroy the direct-placement requests once bidding leads.
     */
    private RewardPDRequest rewardPDRequest;
    /**
     * Caller's listener from startTasks; it may be null, so every forward below checks it.
     */
    private RewardKeepListener bitRewardKeepListener;

    /**
     * Relay between the platform callbacks and the caller: each event is forwarded to
     * bitRewardKeepListener when it is set, and onAdShow also records the im state.
     */
    private final RewardKeepListener rewardKeepListener = new RewardKeepListener() {
        //广告展示成功
        @Override
        public void onAdPresent(int statusCode) {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdPresent(statusCode);
            }
        }

        @Override
        public void onAdFailed(String message) {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdFailed(message);
            }

        }

        @Override
        public void onAdClose() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdClose();
            }
        }

        @Override
        public void onAdClick() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdClick();
            }
        }

        @Override
        public void onAdReceived() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdReceived();
            }
        }

        @Override
        public void onAdShow() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdShow();
            }
            statisticsType = ClientParam.StatisticsType.im;
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }
        }

        @Override
        public void onVideoComplete() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onVideoComplete();
            }
        }

        @Override
        public void onRewardVideoCached() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onRewardVideoCached();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (bitRewardKeepListener != null) {
                bitRewardKeepListener.onAdVideoBarClick();
            }
        }
    };
    /**
     * Pre-request report bodies built in startTasks, one per bidding config; sent right away when
     * there is no direct placement, otherwise when message 623 arrives.
     */
    private List<MyReportBody> myReportBodyList;

    /**
     * Main-thread messages: 1 is the round timeout scheduled by startTasks, 623 is posted when the
     * direct-placement requests complete. endDeal clears both, so a 623 still queued at that point
     * is dropped.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Timeout: close the round with whatever has loaded so far; endDeal does
                    // nothing if it already ran.
                    endDeal(2);
                    break;
                case 623:
                    AdNetInterfaceManager.getInstance(mContext).report(mContext, myReportBodyList, mSpaceId);
                    break;
            }
        }
    };
    /**
     * Runner-up price among loaded configs, passed to the winning bidding platform; equals
     * winprice when only one config loaded.
     */
    private int secondprice;
    private int winprice;
    /**
     * calx, caly and calz are values handed to the win and loss notifications; endDeal derives
     * them once per round.
     */
    private int calx;
    private int caly;
    private int calz;
    /**
     * Platform id of the winner, mapped to a platform code in the batched report.
     */
    private String bidSucName;



    /**
     * Set once endDeal has sent the batch; after that, new results are pushed individually instead
     * of being queued in tasksresultDTOS.
     */
    private boolean isDTOSReportStatus = false;
    /**
     * Highest loaded bidding price and highest not-yet-requested direct-placement price, refreshed
     * by comparepdAndBd; 0 means the group is empty.
     */
    private int bdhighprice = 0;
    private int pdhighprice = 0;
    /**
     * Decides after each result whether the round can end. It takes the highest price among loaded
     * configs and, among configs at that price, the highest priority. Example: bidding A loaded at
     * 300, bidding B loaded at 200, direct C unrequested at 400, both bidding answers back: the
     * top entry is A with cb 1, and comparepdAndBd gives 300 against 400, so it waits for C; had C
     * been 250, endDeal would run and the direct-placement requests would be destroyed. While
     * bidding answers are outstanding it never ends the round.
     */
    private void cellPrices() {
        List<Integer> logdata = new ArrayList<Integer>();
        for (int i = 0; i < tasksDTOS.size(); i++) {
            if (tasksDTOS.get(i).isLoaded()) {
                logdata.add(tasksDTOS.get(i).getPrice());
            }
        }
        // Nothing loaded yet: keep waiting for more results or for the timeout.
        if (logdata.size() > 0) {
            Collections.sort(logdata);
            int price1 = logdata.get(logdata.size() - 1);
            List<ConfigResponseModel.Config> newlogdata = new ArrayList<>();
            for (int i = 0; i < tasksDTOS.size(); i++) {
                if (tasksDTOS.get(i).getPrice() == price1) {
                    newlogdata.add(tasksDTOS.get(i));
                }
            }
            List<Integer> newlogdatas = new ArrayList<Integer>();
            for (ConfigResponseModel.Config tasksDTO : newlogdata) {
                newlogdatas.add(tasksDTO.getPriority());
            }
            Collections.sort(newlogdatas);
            int prority1 = newlogdatas.get(newlogdatas.size() - 1);
            for (int k = 0; k < newlogdata.size(); k++) {
                if (newlogdata.get(k).getPriority() == prority1) {
                    ConfigResponseModel.Config mytasks = newlogdata.get(k);
                    // All bidding answers are in, so the round may end now.
                    if (tempCount == requetCount) {
                        // A direct-placement entry already leads on price, so it wins without
                        // comparing further.
                        if (mytasks.getCb() == 2) {
                            endDeal(1);
                            if (rewardPDRequest!=null){
                                rewardPDRequest.destory();
                            }
                        } else if (mytasks.getCb() == 1) {
                            comparepdAndBd();
                            // Ties favor bidding: a bidding lead equal to the best unrequested
                            // direct-placement price still ends the round.
                            if (bdhighprice>=pdhighprice){
                                endDeal(1);
                                if (rewardPDRequest!=null){
                                    rewardPDRequest.destory();
                                }
                            }
                        }
                    } else {
                        // Bidding answers are still outstanding, so the round stays open, but
                        // direct-placement requests that cannot beat the bidding lead are stopped.
                        comparepdAndBd();
                        if (bdhighprice>=pdhighprice){
                            if (rewardPDRequest!=null){
                                rewardPDRequest.destory();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Closes the round at most once, guarded by hasOpen, whether it is called from cellPrices or
     * from the timeout. The winner is the loaded config with the highest price, ties broken by
     * highest priority, and the first such config in list order when those also tie. It then
     * notifies the winner and the caller, sends loss notices to the remaining bidding configs, and
     * sends tasksresultDTOS with each body marked as winner or loser. Exceptions are printed and
     * swallowed, and hasOpen is set first, so a failure part-way still leaves the round closed.
     */
    private void endDeal(int type) {
        try {
            if (!hasOpen) {
                hasOpen = true;
                List<Integer> logdata = new ArrayList<Integer>();
                for (int i = 0; i < tasksDTOS.size(); i++) {
                    if (tasksDTOS.get(i).isLoaded()) {
                        logdata.add(tasksDTOS.get(i).getPrice());
                    }
                }
                if (!logdata.isEmpty()) {
                    Collections.sort(logdata);
                    // Example: loaded prices 300, 500, 200 sort to 200, 300, 500, giving winprice
                    // 500 and secondprice 300.
                    winprice = logdata.get(logdata.size() - 1);
                    if (logdata.size() > 1) {
                        secondprice = logdata.get(logdata.size() - 2);
                    } else {
                        secondprice = winprice;
                    }
                    // Only loaded configs at the winning price compete on priority here.
                    List<ConfigResponseModel.Config> newlogdata = new ArrayList<>();
                    for (int i = 0; i < tasksDTOS.size(); i++) {
                        if (tasksDTOS.get(i).isLoaded() && tasksDTOS.get(i).getPrice() == winprice) {
                            newlogdata.add(tasksDTOS.get(i));
                        }
                    }

                    List<Integer> newlogdatas = new ArrayList<Integer>();
                    for (ConfigResponseModel.Config tasksDTO : newlogdata) {
                        newlogdatas.add(tasksDTO.getPriority());
                    }
                    Collections.sort(newlogdatas);
                    int prority1 = newlogdatas.get(newlogdatas.size() - 1);

                    // calz is a random value from 0 to 99 for this round.
                    calz = (new Random()).nextInt(100);
                    for (int k = 0; k < newlogdata.size(); k++) {
                        if (newlogdata.get(k).getPriority() == prority1) {
                            mTasksDTO = newlogdata.get(k);
                            // calx is the rpr ratio as a percentage above 100, truncated to an
                            // int: rpr 1.5 gives 50.
                            calx = (int) ((mTasksDTO.getRpr() * 100 - 100));
                            Double XD = new Random().nextDouble();
                            // caly is a random value from calx/2 up to just below calx: with calx
                            // 50 it lies in 25 to 49.
                            caly = (int) (XD * (calx - calx / 2) + calx / 2);
                            // Removing the winner keeps it out of the loss loop below. Only the
                            // first top-priority config at the winning price is taken, so any
                            // other tie stays for the loss loop.
                            tasksDTOS.remove(mTasksDTO);
                            bidSucName = mTasksDTO.getPlatformId();
                            // hasover makes sure the caller gets onAdPresent only once, with the
                            // winning price.
                            if (!hasover) {
                                hasover = true;
                                rewardKeepListener.onAdPresent(winprice);
                                // Only bidding platforms get a win notice, with their own price
                                // and the runner-up price.
                                if (mTasksDTO.isBidding()) {
                                    ProjectUtil.biddingWin(mTasksDTO.getObject(), mTasksDTO.getPrice(), secondprice, calx, caly, calz);
                                }
                            }
                            break;
                        }
                    }
                    //判断是否竞价,如果为竞价则调用相应渠道的竞败方法
                    for (int k = 0; k < tasksDTOS.size(); k++) {
                        // The winner is no longer in tasksDTOS, so every bidding config left,
                        // loaded or not, gets the loss notice with the winning price.
                        if (tasksDTOS.get(k).isBidding()) {
                            ProjectUtil.biddingloss(tasksDTOS.get(k).getObject(), winprice, tasksDTOS.get(k).getPrice(), calx, caly, calz);
                        }
                    }
                } else {
                    // No config had loaded when the round ended, so the caller gets a failure with
                    // code 8515.
                    rewardKeepListener.onAdFailed("8515");
                }
                // Cancels the pending timeout and any queued 623 report, since the round is over.
                handler.removeCallbacksAndMessages(null);
                for (MyReportBody myReportBodysdtos : tasksresultDTOS) {
                    BinInfo binInfo = myReportBodysdtos.getBidInfo();
                    // A body whose upper price equals the winning price is marked as the winner,
                    // with the rate-adjusted out price; every other body gets failure reason 3. If
                    // several bodies sit at the winning price, all of them are marked this way.
                    if (myReportBodysdtos.getBidInfo().getUpperPrice() == winprice) {
                        binInfo.setOutPrice((int) (winprice * brt));
                        binInfo.setBidSucPlatform(ProjectUtil.changePlantCode(bidSucName));
                    } else {
                        binInfo.setBidFailReason(3);
                        binInfo.setUndisplayReason(3);
                    }
                    binInfo.setUpperPrice(myReportBodysdtos.getBidInfo().getUpperPrice());
                    binInfo.setCurrerntRate(brt);
                    binInfo.setBidFailPrice(winprice);
                    myReportBodysdtos.setBidInfo(binInfo);
                }
                // From here on handleConfigAndStatus pushes late results individually.
                isDTOSReportStatus = true;
                AdNetInterfaceManager.getInstance(mContext).report(mContext, tasksresultDTOS, mSpaceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 处理结果回调
     * */
    private void handleConfigAndStatus(ConfigResponseModel.Config bitKeepConfig, int price, int currentRate, String mCcodeds) {
        // Turns one bidding result into a statistics record. A result counts as received only for
        // rate 1 with code "0"; the first such result is tagged ar, later ones twoar with rate 11,
        // and anything else fl. While the round is open the record is queued in tasksresultDTOS;
        // afterwards it is pushed on its own, unless a winner was presented and a queued body's
        // mapped platform name matches this config's platform id. Nothing happens without a
        // context.
        if (mContext != null) {
            boolean isReceiver = false;
            if (currentRate == 1 && "0".equals(mCcodeds)) {
                isReceiver = true;
            }
            if (isReceiver) {
                bitKeepConfig.setCurrentPirce(price);
            }
            ClientParam.StatisticsType statisticsType;

            if (isReceiver) {
                if (!isfirstreceive) {
                    statisticsType = ClientParam.StatisticsType.ar;
                    isfirstreceive = true;
                } else {
                    statisticsType = ClientParam.StatisticsType.twoar;
                    currentRate = 11;
                }
            } else {
                statisticsType = ClientParam.StatisticsType.fl;
            }

            // An empty code is stored as "0", but only after isReceiver was decided, so such a
            // result is still tagged fl.
            if (TextUtils.isEmpty(mCcodeds)) {
                mCcodeds = "0";
            }

            // Both flags are set once endDeal has presented a winner.
            if (hasover && hasOpen) {
                if (tasksresultDTOS != null) {
                    // 该平台已有上报体时不再单独上报
                    for (MyReportBody tasksresultDTO : tasksresultDTOS) {
                        if (tasksresultDTO != null && !TextUtils.isEmpty(ProjectUtil.getIdreportPlatformName(tasksresultDTO.getPlatformId())) && ProjectUtil.getIdreportPlatformName(tasksresultDTO.getPlatformId()).equals(bitKeepConfig.getPlatformId())) {
                            return;
                        }
                    }
                    ViewUtils.pushStatistics(mContext, statisticsType, bitKeepConfig, mCcodeds, null);
                } else {
                    ViewUtils.pushStatistics(mContext, statisticsType, bitKeepConfig, mCcodeds, null);
                }
            } else if (isDTOSReportStatus) {
                ViewUtils.pushStatistics(mContext, statisticsType, bitKeepConfig, mCcodeds, null);
            } else {
                // Round still open: queue the body so endDeal can fill in the bid outcome.
                tasksresultDTOS.add(BodyUtil.originReportBody(mContext, bitKeepConfig, mCcodeds, currentRate, price));
            }
        }
    }


    /*
     *直投赋值
     * */
    private void pdrequest(List<ConfigResponseModel.Config> tasksDTOS, List<MyReportBody> tasksresultDTOS, RewardKeepListener bitRewardKeepListener) {
        // Starts the direct-placement requests for the cb 2 configs and passes them the
        // pre-request bodies from startTasks. Each result is recorded and then run through
        // cellPrices, and completion of the requests posts message 623 so those bodies are sent on
        // the main thread.
        rewardPDRequest = new RewardPDRequest(mContext, tasksDTOS, tasksresultDTOS, bitRewardKeepListener, new SpreadConutListener() {
            @Override
            public void onHasResult(ConfigResponseModel.Config bitKeepConfig, int price, int currentRate, String code) {
                // Same rule as handleConfigAndStatus: the first success keeps its rate, later ones
                // use 11. Results go into this manager's tasksresultDTOS, not the list passed to
                // RewardPDRequest. After the batch is sent, a late result is pushed on its own.
                if (isDTOSReportStatus) {
                    handleConfigAndStatus(bitKeepConfig, price, currentRate, code);
                    cellPrices();
                    return;
                }
                if (currentRate == 1 && "0".equals(code)) {
                    bitKeepConfig.setCurrentPirce(price);
                    if (!isfirstreceive) {
                        RewardRequestManager.this.tasksresultDTOS.add(BodyUtil.originReportBody(mContext, bitKeepConfig, code, currentRate, price));  //创建上报体
                        isfirstreceive = true;
                    } else {
                        RewardRequestManager.this.tasksresultDTOS.add(BodyUtil.originReportBody(mContext, bitKeepConfig, code, 11, price));  //创建上报体
                    }
                } else {
                    RewardRequestManager.this.tasksresultDTOS.add(BodyUtil.originReportBody(mContext, bitKeepConfig, code, currentRate, price));  //创建上报体
                }

                cellPrices();
            }
        }, new PdRequestListener() {
            @Override
            public void onReComplete() {
                handler.sendEmptyMessage(623);
            }
        });
    }


    /**
     * Fills bdhighprice with the highest price among loaded bidding configs and pdhighprice with
     * the highest price among direct-placement configs not yet requested; both are reset to 0
     * first, so an empty group reads as 0. cellPrices compares them to decide whether a pending
     * direct placement could still outbid the bidding leader.
     */
    public void comparepdAndBd() {
        bdhighprice = 0;
        pdhighprice = 0;
        List<Integer> logdatabd = new ArrayList<>();
        List<Integer> logdatapd = new ArrayList<>();
        for (int i = 0; i < tasksDTOS.size(); i++) {
            if (tasksDTOS.get(i).isLoaded() && tasksDTOS.get(i).getCb() == 1) {
                logdatabd.add(tasksDTOS.get(i).getPrice());
            } else if (!tasksDTOS.get(i).isIsrequested() && tasksDTOS.get(i).getCb() == 2) {
                logdatapd.add(tasksDTOS.get(i).getPrice());
            }
        }

        if (!logdatabd.isEmpty()) {
            Collections.sort(logdatabd);
            bdhighprice = logdatabd.get(logdatabd.size() - 1);
        }
        if (!logdatapd.isEmpty()) {
            Collections.sort(logdatapd);
            pdhighprice = logdatapd.get(logdatapd.size() - 1);
        }
    }

    /**
     * 展示
     */
    public void showAd(Context context) {
        // Plays the chosen ad. The network branches cast the context to an Activity, and any
        // exception, including a failed cast, is printed and swallowed. Dispatch is by platform
        // id, except that a MyVideoManger object is shown whenever none of the gdt, kuaishou,
        // toutiao or toutiaozxr ids matched, before qumeng is checked. Each network branch first
        // checks that the SDK class is present and that the object has the expected type;
        // otherwise nothing is shown and no callback fires.
        try {//展示广告的方法
            if (mTasksDTO != null) {
                mTasksDTO.setOutPrice((int) (mTasksDTO.getCurrentPirce() * brt));
                if ("gdt".equals(mTasksDTO.getPlatformId())) {
                    if (DeviceUtils.isCheckPusClass(AdConstant.INIT_GDT_SDK) && mTasksDTO.getObject() instanceof RewardVideoAD) {
                        ((RewardVideoAD) mTasksDTO.getObject()).showAD((Activity) context);
                    }
                } else if ("kuaishou".equals(mTasksDTO.getPlatformId())) {
                    if (DeviceUtils.isCheckPusClass(AdConstant.INIT_KS_SDK) && mTasksDTO.getObject() instanceof KsRewardVideoAd) {
                        ((KsRewardVideoAd) mTasksDTO.getObject()).setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            // Per-listener flag, so the caller sees onAdClose once even if both
                            // skip-to-end and page dismiss fire.
                            private boolean hasClosed = false;
                            @Override
                            public void onAdClicked() {
                                // isTcStatus is shared by every listener of this manager, so only
                                // the first click triggers the tc click check; its outcome is
                                // pushed as type 3 statistics with "0" when the check returns
                                // false and "300" when it returns true.
                                if (!isTcStatus) {
                                    isTcStatus = true;
                                    MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), isTc -> {
                                        if (!isTc) {
                                            ViewUtils.pushCacheStatics(mContext, mTasksDTO, 3, "0");
                                        } else {
                                            ViewUtils.pushCacheStatics(mContext, mTasksDTO, 3, "300");
                                        }
                                    });
                                }
                                rewardKeepListener.onAdClick();
                            }

                            @Override
                            public void onPageDismiss() {
                                if (!hasClosed) {
                                    hasClosed = true;
                                    rewardKeepListener.onAdClose();
                                }
                            }

                            @Override
                            public void onVideoSkipToEnd(long skipToEndTimeMs) {
                                if (!hasClosed) {
                                    hasClosed = true;
                                    rewardKeepListener.onAdClose();
                                }
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                            }

                            @Override
                            public void onVideoPlayStart() {
                                rewardKeepListener.onAdShow();
                                // On show, the current price is reset to the fill price before the
                                // show statistics are pushed.
                                mTasksDTO.setCurrentPirce(mTasksDTO.getPrice());  //展示给出填充价格
                                ViewUtils.pushCacheStatics(mContext, mTasksDTO, 2, "0");
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                rewardKeepListener.onVideoComplete();
                            }

                            @Override
                            public void onRewardVerify() {
                                // The reward amount and name come from the config, not from the
                                // SDK.
                                rewardKeepListener.onRewardVerify(true, mTasksDTO.getVideoRewardAmount(), mTasksDTO.getVideoRewardName());
                            }

                            @Override
                            public void onExtraRewardVerify(int extraRewardType) {

                            }

                            @Override
                            public void onRewardVerify(Map<String, Object> extraInfo) {
                                rewardKeepListener.onRewardVerify(true, mTasksDTO.getVideoRewardAmount(), mTasksDTO.getVideoRewardName());
                            }

                            @Override
                            public void onRewardStepVerify(int stepIndex, int totalStepCount) {

                            }

                        });
                        ((KsRewardVideoAd) mTasksDTO.getObject()).showRewardVideoAd((Activity) context, null);
                    }
                } else if ("toutiao".equals(mTasksDTO.getPlatformId()) || "toutiaozxr".equals(mTasksDTO.getPlatformId())) {
                    if (DeviceUtils.isCheckPusClass(AdConstant.INIT_CSJ_SDK) && mTasksDTO.getObject() instanceof TTRewardVideoAd) {
                        ((TTRewardVideoAd) mTasksDTO.getObject()).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            private boolean hasClosed = false;

                            @Override
                            public void onRewardArrived(boolean isRWVerify, int rewardType, Bundle extraInfo) {
                            }

                            @Override
                            public void onAdShow() {
                                rewardKeepListener.onAdShow();
                                mTasksDTO.setCurrentPirce(mTasksDTO.getPrice());  //展示给出填充价格
                                try {
                                    // The ecpm reported by the mediation manager, when present,
                                    // replaces the fill price; any exception here leaves the fill
                                    // price set just above.
                                    String rwEPCM = ((TTRewardVideoAd) mTasksDTO.getObject()).getMediationManager().getShowEcpm().getEcpm();
                                    if (rwEPCM != null) {
                                        mTasksDTO.setCurrentPirce(ProjectUtil.convertStringToInt(((TTRewardVideoAd) mTasksDTO.getObject()).getMediationManager().getShowEcpm().getEcpm()));  //重新设置展示价格
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ViewUtils.pushCacheStatics(mContext, mTasksDTO, 2, "0");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                rewardKeepListener.onAdClick();
                                if (!isTcStatus) {
                                    isTcStatus = true;
                                    MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), isTc -> {
                                        if (!isTc) {
                                            ViewUtils.pushCacheStatics(mContext, mTasksDTO, 3, "0");
                                        } else {
                                            ViewUtils.pushCacheStatics(mContext, mTasksDTO, 3, "300");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdClose() {
                                if (!hasClosed) {
                                    hasClosed = true;
                                    rewardKeepListener.onAdClose();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                rewardKeepListener.onVideoComplete();
                            }

                            @Override
                            public void onVideoError() {
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                // The verify flag comes from the SDK, but the amount and name
                                // still come from the config.
                                rewardKeepListener.onRewardVerify(rewardVerify, mTasksDTO.getVideoRewardAmount(), mTasksDTO.getVideoRewardName());
                            }

                            @Override
                            public void onSkippedVideo() {
                                if (!hasClosed) {
                                    hasClosed = true;
                                    rewardKeepListener.onAdClose();
                                }
                            }
                        });

                        ((TTRewardVideoAd) mTasksDTO.getObject()).showRewardVideoAd((Activity) context);
                    }
                } else if (mTasksDTO.getObject() instanceof MyVideoManger) {
                    ((MyVideoManger) mTasksDTO.getObject()).showAd();
                } else if ("qumeng".equals(mTasksDTO.getPlatformId())) {
                    // Unlike the other networks, the event listener is passed directly to
                    // showRewardVideo.
                    if (DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK) && mTasksDTO.getObject() instanceof IMultiAdObject) {
                        ((IMultiAdObject) mTasksDTO.getObject()).showRewardVideo((Activity) context, new AdRequestParam.ADRewardVideoListener() {
                            private boolean hasClosed = false;

                            @Override
                            public void onVideoError(Bundle bundle) {

                            }

                            @Override
                            public void onReward(Bundle bundle) {
                                rewardKeepListener.onRewardVerify(true, mTasksDTO.getVideoRewardAmount(), mTasksDTO.getVideoRewardName());
                            }

                            @Override
                            public void onVideoComplete(Bundle bundle) {
                                rewardKeepListener.onVideoComplete();
                            }

                            @Override
                            public void onAdShow(Bundle bundle) {
                                rewardKeepListener.onAdShow();
                                mTasksDTO.setCurrentPirce(mTasksDTO.getPrice());  //展示给出填充价格
                                ViewUtils.pushCacheStatics(mContext, mTasksDTO, 2, "0");
                            }

                            @Override
                            public void onAdClick(Bundle bundle) {
                                rewardKeepListener.onAdClick();
                                if (!isTcStatus) {
                                    isTcStatus = true;
                                    MyLoadLibrary.tcAdvertisementClick(mTasksDTO.getTc(), isTc -> {
                                        if (!isTc) {
                                            ViewUtils.pushCacheStatics(mContext, mTasksDTO, 3, "0");
                                        } else {
                                            ViewUtils.pushCacheStatics(mContext, mTasksDTO, 3, "300");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdClose(Bundle bundle) {
                                if (!hasClosed) {
                                    hasClosed = true;
                                    rewardKeepListener.onAdClose();
                                }
                            }

                            @Override
                            public void onSkippedVideo(Bundle bundle) {
                                if (!hasClosed) {
                                    hasClosed = true;
                                    rewardKeepListener.onAdClose();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one round: schedules the timeout, stamps every config with the slot's rate, tc value,
     * request time and fetch delay, then launches the bidding requests and either reports the
     * pre-request bodies at once or starts the direct-placement requests. The time argument is the
     * delay in milliseconds for message 1. Configs with a cb other than 1 or 2 stay in tasksDTOS
     * but are never requested.
     */
    public void startTasks(Context context, ConfigResponseModel.Config config, int time, List<ConfigResponseModel.Config> ad_st_w, RewardKeepListener bitRewardKeepListener) {
        try {
            LogUtil.i("---Reward Request Manager time---" + time);
            this.mContext = context;
            this.bitRewardKeepListener = bitRewardKeepListener;
            brt = config.getCbrt();
            mSpaceId = config.getSpaceId();
            tasksDTOS.addAll(ad_st_w);
            tempCount = 0;
            List<ConfigResponseModel.Config> pdconfig = new ArrayList<>();
            List<ConfigResponseModel.Config> bdconfig = new ArrayList<>();
            myReportBodyList = new ArrayList<>();
            // The timeout is scheduled before any request, so it also bounds how long the round
            // waits for the direct-placement requests.
            handler.sendEmptyMessageDelayed(1, time);

            for (int i = 0; i < tasksDTOS.size(); i++) {
                tasksDTOS.get(i).setCbrt(brt);
                tasksDTOS.get(i).setTc(config.getTc());
                tasksDTOS.get(i).setAdqingqiuTime(System.currentTimeMillis());
                tasksDTOS.get(i).setFetchDelay(config.getFetchDelay());
                if (tasksDTOS.get(i).getCb() == 1) {
                    bdconfig.add(tasksDTOS.get(i));
                    // Ends as the number of bidding configs; with none it stays 0, matching
                    // tempCount from the start, so a leading direct-placement result can end the
                    // round at once.
                    requetCount = bdconfig.size();
                } else if (tasksDTOS.get(i).getCb() == 2) {
                    pdconfig.add(tasksDTOS.get(i));
                }
            }


            for (int i = 0; i < bdconfig.size(); i++) {
                // 在开始填充广告前先生成一次上报体
                final ConfigResponseModel.Config mTasksDTO = bdconfig.get(i);
                // Rate 100 and price 0 mark a pre-request body; these go to myReportBodyList, not
                // tasksresultDTOS, so endDeal does not rewrite them.
                MyReportBody originReport = BodyUtil.originReportBody(mContext, mTasksDTO, "0", 100, 0);
                myReportBodyList.add(originReport);

                if (handlerOs == null) {
                    handlerOs = new Handler(Looper.getMainLooper());
                }
                // Each RewardRequest is constructed inside a main-thread post, using the loop's
                // local config, which hides the mTasksDTO field of the same name. Its results go
                // through handleConfigAndStatus before cellPrices, so the body is queued before
                // the round can end.
                handlerOs.post(() -> new RewardRequest(mContext, mTasksDTO, bitRewardKeepListener, new SpreadConutListener() {
                    @Override
                    public void onHasResult(ConfigResponseModel.Config bitKeepConfig, int price, int currentRate, String code) {
                        tempCount = tempCount + 1;  //这里主要是来监测是否所有的线程请求已经都回来了，
                        handleConfigAndStatus(bitKeepConfig, price, currentRate, code);
                        cellPrices();
                    }
                }));
            }

            if (pdconfig.isEmpty()) {//上报竞价线程
                AdNetInterfaceManager.getInstance(mContext).report(mContext, myReportBodyList, mSpaceId);
            } else {//直投接口
                pdrequest(pdconfig, myReportBodyList, bitRewardKeepListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** The entry the round chose (an empty config before the round has ended). */
    public ConfigResponseModel.Config getWinConfig() {
        return mTasksDTO;
    }
}
