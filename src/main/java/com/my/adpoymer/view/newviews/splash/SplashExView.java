/*
 * Shows a splash ad built from an express native creative inside a container given by the caller,
 * and passes its lifecycle events to a SpreadListener. The creative is a NativeExpressADView when
 * suffix is "zxr" and a TTFeedAd when it is "toutiaozxr". The constructor only stores state, and
 * renderAd starts a timed auto-close and asks the creative to render. When rendering succeeds, the
 * ad view, a close button and a shaped text view are added to the container. Click and exposure
 * callbacks report statistics and forward the events, and close notifies the listener and ends the
 * session.
 */
package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.BaseView;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.nativ.NativeExpressADView;

public class SplashExView extends BaseView {
    private TextView closetext;
    private ViewGroup viewGroup;
    private SpreadListener listener;
    /**
     * Set by close so that the timed auto-close message does not call close again after the user
     * has already closed the ad.
     */
    private boolean isClosed = false;
    private boolean mNeedReport;
    /**
     * Ensures tcAdvertisementClick and the click statistics run only for the first click, while
     * later clicks still reach listener.onAdClick.
     */
    private boolean isTcStatus = false;

    /**
     * 构造函数
     *
     * @param context          上下文
     * @param mBean            配置
     * @param container        布局
     * @param suffix           平台
     * @param mCreative        广告对象
     * @param mNeedReport      曝光上报
     * @param spreadAdListener 监听
     */
    public SplashExView(Context context, ConfigResponseModel.Config mBean, ViewGroup container, String suffix,
                        Object mCreative, boolean mNeedReport, SpreadListener spreadAdListener) {
        this.context = context;
        this.suffix = suffix;
        this.viewGroup = container;
        this.listener = spreadAdListener;
        this.mCreative = mCreative;
        this.mBean = mBean;
        this.mNeedReport = mNeedReport;

        Stayvige(context, mBean.getSpaceId(), this.mBean.isCanop());
    }

    private void close() {
        try {
            isClosed = true;
            // dresp holds back onAdClose by that many milliseconds, posted so that the calling
            // thread is not blocked.
            if (dresp > 0) {
                handler.postDelayed(() -> listener.onAdClose(""), dresp);
            } else {
                listener.onAdClose("");
            }
            // Only the "zxr" creative is destroyed here, and a TTFeedAd is left untouched.
            if (suffix.equals("zxr")) {
                ((NativeExpressADView) mCreative).destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onADClicked(NativeExpressADView adView) {
        if (!isTcStatus) {
            isTcStatus = true;
            // The boolean passed back chooses the value reported with event type 3: "0" when it is
            // false and "300" when it is true, both sent with the recorded touch coordinates.
            MyLoadLibrary.tcAdvertisementClick(mBean.getTc(), b -> {
                if (!b) {
                    ViewUtils.pushStatics(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX,
                            mRawUY, 0, viewGroup);
                } else {
                    ViewUtils.pushStatics(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX,
                            mRawUY, 0, viewGroup);
                }

            });

        }

        // Forwarded on every click, not only the first one.
        listener.onAdClick();
        hasclickad = true;

        // After a click the close button gets a listener even when canSk is false, so the user can
        // then dismiss the ad.
        if (closetext != null) {
            closetext.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    close();
                }
            });
        }
    }


    public void onADExposure(NativeExpressADView adView) {
        // The impression status comes from getImpStatus(1, openfre, cansc); the listener always
        // receives it, but it is reported only when mNeedReport is set.
        listener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
        if (mNeedReport) {
            ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, viewGroup);
        }
    }

    public void onRenderFail(NativeExpressADView adView) {
        // Reports event type 1 with no container, and the listener receives the fixed failure code
        // "8502".
        ViewUtils.pushStatics(context, mBean, 1, 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, null);
        listener.onAdFailed("8502");
    }

    public void onRenderSuccess(NativeExpressADView adView) {
        // The ad view is added before the close button and the shaped text view, so those two are
        // drawn on top of it.
        viewGroup.addView(adView);
        closetext = ViewUtils.createExpressCloseBt(context, viewGroup, mBean.getJb());
        viewGroup.addView(closetext);
        viewGroup.addView(ViewUtils.CustomShapeTv(context,viewGroup));
        // Without canSk the close button stays inert until the ad has been clicked.
        if (canSk) {
            closetext.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    close();
                }
            });
        }
    }


    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that constructs
     * this view, and that thread must have one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2318 is the auto-close message that renderAd schedules.
            if (msg.what == 2318) {
                if (!isClosed) {
                    close();
                }
            }
        }
    };

    public void renderAd(ViewGroup container) {
        // Replaces the container passed to the constructor, and all later addView calls use this
        // one.
        this.viewGroup = container;
        // The countdown of AdConstant.mSpreadSkipDelay starts before rendering, so the time spent
        // rendering counts toward the auto-close.
        handler.sendEmptyMessageDelayed(2318, AdConstant.mSpreadSkipDelay);
        if (suffix.equals("zxr")) {
            ((NativeExpressADView) mCreative).render();
        } else if (suffix.equals("toutiaozxr")) {
            TTFeedAd ttFeedAd = ((TTFeedAd) mCreative);
            ttFeedAd.render();
            ttFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {
                    if (!isTcStatus) {
                        isTcStatus = true;
                        MyLoadLibrary.tcAdvertisementClick(mBean.getTc(), b -> {
                            if (!b) {
                                ViewUtils.pushStatics(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY,
                                        mRawUX, mRawUY, 0, viewGroup);
                            } else {
                                ViewUtils.pushStatics(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY,
                                        mRawUX, mRawUY, 0, viewGroup);
                            }

                        });

                    }
                    listener.onAdClick();
                    hasclickad = true;
                    if (closetext != null) {
                        closetext.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                close();
                            }
                        });
                    }
                }

                @Override
                public void onAdShow() {
                    listener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                    if (mNeedReport) {
                        ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, viewGroup);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    ViewUtils.pushStatics(context, mBean, 1, 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY,
                            0, null);
                    // Unlike the "zxr" path, this passes on the message from the SDK instead of a
                    // fixed code.
                    listener.onAdFailed(msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    // Adds the view from ttFeedAd.getAdView() rather than the view passed to the
                    // callback.
                    viewGroup.addView(ttFeedAd.getAdView());
                    closetext = ViewUtils.createExpressCloseBt(context, viewGroup, mBean.getJb());
                    viewGroup.addView(closetext);
                    viewGroup.addView(ViewUtils.CustomShapeTv(context, viewGroup));
                    if (canSk) {
                        closetext.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                close();
                            }
                        });
                    }
                }
            });

        }
    }
}
