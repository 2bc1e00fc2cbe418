package com.lantedex.feed.api;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.base.bean.AdError;
import com.lantedex.constant.ErrorConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a network's feed adapter. The adapter creates one bean per ad (createFeedAd) and hands
 * the list to callLoadAdSucc; the beans carry the ads' events.
 */
public abstract class UMTCustomFeedAdapter extends ProxyAdapter {
    private final List<UMTCustomFeedAdBean> feedAds = new ArrayList<>();

    public <T extends UMTCustomFeedAdBean> T createFeedAd(Class<T> beanClass) {
        try {
            T bean = beanClass.newInstance();
            bean.attach(this);
            return bean;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + beanClass.getName(), e);
        }
    }

    /**
     * The beans of this load. The price is the best bean price under client bidding, otherwise
     * the placement's price.
     */
    public void callLoadAdSucc(List list) {
        List<UMTCustomFeedAdBean> beans = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof UMTCustomFeedAdBean) {
                    beans.add((UMTCustomFeedAdBean) o);
                }
            }
        }
        if (beans.isEmpty()) {
            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
            return;
        }
        synchronized (feedAds) {
            feedAds.clear();
            feedAds.addAll(beans);
        }
        if (getBiddingType() == 1) {
            long best = 0;
            for (UMTCustomFeedAdBean bean : beans) {
                try {
                    best = Math.max(best, bean.getBiddingPrice());
                } catch (Throwable e) {
                    showException(e);
                }
            }
            callAdCacheSucc(best);
        } else {
            callAdCacheSucc();
        }
    }

    public List<UMTCustomFeedAdBean> getFeedAds() {
        synchronized (feedAds) {
            return new ArrayList<>(feedAds);
        }
    }

    /** 1 express (network renders), 2 self-render (host lays out the material). */
    public int getRenderType() {
        return request == null || request.slot == null ? 0 : request.slot.renderType;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        for (UMTCustomFeedAdBean bean : getFeedAds()) {
            try {
                if (bean.getReadyStatus() != AdnReadyStatus.ADN_NOT_READY) {
                    return AdnReadyStatus.ADN_READY;
                }
            } catch (Throwable e) {
                showException(e);
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    /** A bean's render failed before this load had its result. */
    void onBeanRenderFail(String code, String msg) {
        reportRenderFail(new AdError(code, msg));
    }

    boolean hasLoadResult() {
        return isResultReported();
    }
}
