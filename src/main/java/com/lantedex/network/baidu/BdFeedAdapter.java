/*
 * Loads Baidu feed ads for one slot and turns the outcome into callbacks of the custom feed
 * adapter base class. The render type decides the request: 1 loads express ads and wraps each
 * response in a BdFeedExpressAd, 2 loads native ads and wraps each in a BdFeedNativeAd, and any
 * other value fails at once with the render-type error. Each wrapper is created through
 * createFeedAd and initialised with its response, and then the whole batch goes to callLoadAdSucc
 * in one call.
 */
package com.lantedex.network.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

public class BdFeedAdapter extends UMTCustomFeedAdapter {

    public static final String TAG = "BdFeedAdapter";

    @Override
    public void load(final Context context, UMTAdConfig adConfig, final UMTAdnServerConfig adnServerConfig) {
        // The slot id comes from the server config, and a new manager is built on every load call,
        // so the manager lives only within this call.
        BaiduNativeManager manager = new BaiduNativeManager(context, adnServerConfig.getAdnSlotId());
        int renderType = getRenderType();
        if (renderType == 1) {
            manager.loadExpressAd(null, new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    // If any response fails to wrap, the whole batch is dropped and a single load
                    // failure is reported with the exception message appended.
                    try {
                        showLog(TAG, "onFeedAdLoad");
                        List adList = new ArrayList<>();
                        for (ExpressResponse expressResponse : list) {
                            // Each wrapper is initialised with its own response before it joins
                            // the batch.
                            BdFeedExpressAd expFeedAd = (BdFeedExpressAd) createFeedAd(BdFeedExpressAd.class);
                            expFeedAd.init(expressResponse);
                            adList.add(expFeedAd);
                        }
                        callLoadAdSucc(adList);
                    } catch (Exception e) {
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                        showException(e);
                    }
                }

                @Override
                public void onNativeFail(int code, String msg, ExpressResponse expressResponse) {
                    showLoge(TAG, "onNativeFail code:" + code + " msg:" + msg);
                    // Baidu's integer code is passed on as a string, e.g. 3 becomes "3", with
                    // Baidu's message unchanged; onNoAd reports the same way.
                    callLoadFail(code + "", msg);
                }

                @Override
                public void onNoAd(int code, String msg, ExpressResponse expressResponse) {
                    showLoge(TAG, "onNoAd code:" + code + " msg:" + msg);
                    callLoadFail(code + "", msg);
                }

                // Video download and landing page events are only logged and trigger no adapter
                // callback.
                @Override
                public void onVideoDownloadSuccess() {
                    showLog(TAG, "onVideoDownloadSuccess");
                }

                @Override
                public void onVideoDownloadFailed() {
                    showLog(TAG, "onVideoDownloadFailed");
                }

                @Override
                public void onLpClosed() {
                    showLog(TAG, "onLpClosed");
                }
            });
        } else if (renderType == 2) {
            // The native path mirrors the express path and differs only in listener type and
            // wrapper class.
            manager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    try {
                        showLog(TAG, "onFeedAdLoad");
                        List adList = new ArrayList<>();
                        for (NativeResponse nativeResponse : list) {
                            BdFeedNativeAd expFeedAd = (BdFeedNativeAd) createFeedAd(BdFeedNativeAd.class);
                            expFeedAd.init(nativeResponse);
                            adList.add(expFeedAd);
                        }
                        callLoadAdSucc(adList);
                    } catch (Exception e) {
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                        showException(e);
                    }
                }

                @Override
                public void onNativeFail(int code, String msg, NativeResponse nativeResponse) {
                    showLoge(TAG, "onNativeFail code:" + code + " msg:" + msg);
                    callLoadFail(code + "", msg);
                }

                @Override
                public void onNoAd(int code, String msg, NativeResponse nativeResponse) {
                    showLoge(TAG, "onNoAd code:" + code + " msg:" + msg);
                    callLoadFail(code + "", msg);
                }

                @Override
                public void onVideoDownloadSuccess() {
                    showLog(TAG, "onVideoDownloadSuccess");
                }

                @Override
                public void onVideoDownloadFailed() {
                    showLog(TAG, "onVideoDownloadFailed");
                }

                @Override
                public void onLpClosed() {
                    showLog(TAG, "onLpClosed");
                }
            });
        } else {
            // Unsupported render types never reach Baidu; the failure is reported directly from
            // load.
            showLog(TAG, "onError code:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getCode() + " msg:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
        }
    }

    @Override
    public void destroy() {
        // Only logs, because the manager is local to load and this adapter holds nothing to
        // release.
        showLog(TAG, "destroy");
    }
}
