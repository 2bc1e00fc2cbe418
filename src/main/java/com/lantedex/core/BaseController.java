/*
 * Drives the load of one ad network request for an AdBean. loadAdapter checks the request, obtains
 * an adapter through AdapterLoader and starts it with a listener built by createListener. That
 * listener stores each successful bridge either in the control's succAdnBridge map or in
 * CacheManager. It also records errors into adBean.loadResult.adnErrors and forwards results to
 * the caller's AdLoadCallback. The cached and failed flags are instance fields shared by every
 * listener one controller creates; BiddingLoader makes a new controller for each request.
 */
package com.lantedex.core;

import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.base.AdapterLoader;
import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdError;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.AdnLoadListener;
import com.lantedex.common.cache.CacheItem;
import com.lantedex.common.cache.CacheManager;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequest;
import com.lantedex.constant.AdnRegistry;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.api.ControlImpl;
import com.lantedex.utils.log.Logger;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportSender;

public class BaseController {
    private static final String TAG = "BaseController";
    private final ControlImpl control;
    public AdBean adBean;
    /**
     * Only the adType 2 listener sets cached. failed is set by onNoAdError and onAdRenderFail, but
     * never by onRequestError.
     */
    private boolean cached;
    private boolean failed;

    public BaseController(AdBean adBean, ControlImpl control) {
        this.adBean = adBean;
        this.control = control;
    }

    /**
     * Ad type 2 gets a listener that remembers a cache success, so a later render failure is
     * neither recorded nor forwarded. Other ad types report a render failure whenever no failure
     * has been reported yet.
     */
    public AdnLoadListener createListener(final Context context, final AdnRequest request, final AdLoadCallback listener) {
        if (adBean.slotInfo.adType == 2) {
            return new AdnLoadListener() {
                @Override
                public void onAdCacheSuccess(IAdnBridge adnBridge) {
                    Logger.debug(TAG, "onAdCacheSuccess:");
                    cached = true;
                    CacheItem cacheKey = CacheItem.create(adBean, adnBridge);
                    // useControlCache decides where the bridge goes: into control.succAdnBridge
                    // under the CacheItem key, or into CacheManager.
                    if (adBean.loadResult.useControlCache) {
                        control.succAdnBridge.put(cacheKey.key, cacheKey);
                    } else {
                        // 加入到缓存
                        CacheManager.add(adBean, adnBridge, cacheKey);
                    }
                    // The bridge is stored even after a failure, but success is forwarded only
                    // while no failure has been reported.
                    if (!failed) {
                        listener.onAdCacheSuccess(adnBridge);
                    }
                }

                @Override
                public void onAdRenderSuccess(IAdnBridge adnBridge) {
                }

                @Override
                public void onNoAdError(IAdnBridge adnBridge, AdError adnErrorInfo) {
                    Logger.debug(TAG, "onNoAdError:" + adnErrorInfo.toString());
                    // Only the first no-ad or render failure is recorded and forwarded; later
                    // failures are dropped.
                    if (!failed) {
                        recordAdnError(request, adnErrorInfo);
                        listener.onNoAdError(adnBridge, adnErrorInfo);
                    }
                    failed = true;
                }

                @Override
                public void onAdRenderFail(IAdnBridge adnBridge, AdError error) {
                    Logger.debug(TAG, "onAdRenderFail:");
                    // 已缓存成功或已失败时不再回调
                    if (!cached && !failed) {
                        recordAdnError(request, error);
                        listener.onNoAdError(adnBridge, error);
                    }
                    failed = true;
                }

                @Override
                public void onRequestError(AdnRequest failedRequest, AdError error) {
                    // Request errors bypass the failed flag. Each one is recorded, sent as an
                    // adnLoadError report and forwarded with a null bridge.
                    recordAdnError(request, error);
                    ReportSender.send(ReportBuilder.adnLoadError(adBean, failedRequest, error));
                    listener.onNoAdError(null, error);
                }

                @Override
                public void onStart() {

                }
            };
        } else {
            return new AdnLoadListener() {
                @Override
                public void onAdCacheSuccess(IAdnBridge adnBridge) {
                    Logger.debug(TAG, "onAdCacheSuccess:");
                    CacheItem cacheKey = CacheItem.create(adBean, adnBridge);
                    if (adBean.loadResult.useControlCache) {
                        control.succAdnBridge.put(cacheKey.key, cacheKey);
                    } else {
                        // 加入到缓存
                        CacheManager.add(adBean, adnBridge, cacheKey);
                    }
                    if (!failed) {
                        listener.onAdCacheSuccess(adnBridge);
                    }
                }

                @Override
                public void onAdRenderSuccess(IAdnBridge adnBridge) {
                }

                @Override
                public void onNoAdError(IAdnBridge adnBridge, AdError adnErrorInfo) {
                    Logger.debug(TAG, "onNoAdError:" + adnErrorInfo.toString());
                    if (!failed) {
                        recordAdnError(request, adnErrorInfo);
                        listener.onNoAdError(adnBridge, adnErrorInfo);
                    }
                    failed = true;
                }

                @Override
                public void onAdRenderFail(IAdnBridge adnBridge, AdError error) {
                    Logger.debug(TAG, "onAdRenderFail:" + error.toString());
                    if (!failed) {
                        recordAdnError(request, error);
                        listener.onNoAdError(adnBridge, error);
                    }
                    failed = true;
                }

                @Override
                public void onRequestError(AdnRequest failedRequest, AdError error) {
                    recordAdnError(request, error);
                    ReportSender.send(ReportBuilder.adnLoadError(adBean, failedRequest, error));
                    listener.onNoAdError(null, error);
                }

                @Override
                public void onStart() {

                }
            };
        }
    }

    /**
     * The name comes from request.adnInfo first, then from the AdnRegistry entry for
     * adnConfig.adnId, and otherwise stays empty. Any throwable, such as a NullPointerException
     * from a null request.slot, is caught and printed, so recording never breaks the callback
     * path.
     */
    public void recordAdnError(AdnRequest request, AdError error) {
        try {
            //获取请求上的adn name
            String adnName = "";
            if (request.adnInfo != null && request.adnInfo.getName() != null) {
                adnName = request.adnInfo.getName();
            } else {
                AdnRegistry.AdnInfo adn = AdnRegistry.getAdnInfo(request.adnConfig.adnId);
                if (adn != null && adn.getName() != null) {
                    adnName = adn.getName();
                }
            }
            AdnErrorInfo adnErrorInfo = new AdnErrorInfo(adnName, request.slot.slotId, error.code, error.msg, request.adnConfig.adnId);
            adBean.loadResult.adnErrors.add(adnErrorInfo);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * The checks run in order. A destroyed bean returns silently with no callback. A missing appId
     * or slotId gives ADN_CONFIG_ERROR, and no available adn gives PREDIRECT_FAIL_NO_ADN. The
     * adapter lookup returns either an AdError or a BaseAdapter, and any other result gives
     * ADAPTER_NOT_FOUND.
     */
    public void loadAdapter(final Context context, final AdnRequest request, final AdLoadCallback listener) {
        if (adBean.destroyed) {
            return;
        }
        // Built before the checks so that every early exit goes through onRequestError and is
        // recorded and reported.
        final AdnLoadListener realListener = this.createListener(context, request, listener);
        if (TextUtils.isEmpty(request.adnConfig.appId) || TextUtils.isEmpty(request.slot.slotId)) {
            realListener.onRequestError(request, new AdError(ErrorConstant.ADN_CONFIG_ERROR));
            return;
        }
        if (!AdapterLoader.hasAdn(request)) {
            realListener.onRequestError(request, new AdError(ErrorConstant.PREDIRECT_FAIL_NO_ADN));
            return;
        }
        Object adapter = AdapterLoader.getAdapter(adBean, request);
        if (adapter instanceof AdError) {
            realListener.onRequestError(request, (AdError) adapter);
            return;
        } else if (adapter instanceof BaseAdapter) {
            // The render type is checked only after an adapter has been found.
            AdError error = validateRequest(request);
            if (error != null) {
                realListener.onRequestError(request, error);
                return;
            }
            ((BaseAdapter) adapter).innerLoad(context, adBean, request, realListener);
            return;
        }
        realListener.onRequestError(request, new AdError(ErrorConstant.ADAPTER_NOT_FOUND));
    }

    // 校验请求的渲染方式是否被当前广告类型支持
    private AdError validateRequest(AdnRequest request) {
        try {
            int renderType = request.slot.renderType;
            if (renderType > 3) {
                return new AdError(ErrorConstant.ADN_RENDER_TYPE_ERROR);
            }
            int type = adBean.slotInfo.adType;
            if (type == 1 || type == 5 || type == 3) {
                if (renderType != 1) {
                    return new AdError(ErrorConstant.ADN_RENDER_TYPE_ERROR);
                }
            } else if (type == 2) {
                if (renderType > request.adnInfo.getType()) {
                    return new AdError(ErrorConstant.ADN_RENDER_TYPE_ERROR);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }
}
