/*
 * Handles the result of GDT SDK initialization for one native ad slot and, on success, loads ads
 * for tasksDTO by one of two routes: express ads when the platform id is "gdt", otherwise unified
 * native data wrapped in MyAdView. Each load callback fills tasksDTO with its loaded flag, price,
 * text and a list of AdConfigModel entries, then reports to spreadConutListener.onHasResult with a
 * code string, "0" on success. Later SDK callbacks reprice tasksDTO at exposure and forward clicks
 * and closes to keepListener. The loader object is stored on the enclosing NativeReuqest, whose
 * isTcStatus flag is shared with the click handlers.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.view.View;

import com.my.adpoymer.adapter.controller.GDTInitHolder;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.MyAdView;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the values captured when GDT initialization was requested, so the load can start from
 * onSuccess with the same slot config and listeners.
 */
class NativeReuqest$1 implements GDTInitHolder.GDTInitListener {
    final NativeReuqest request;
    final ConfigResponseModel.Config tasksDTO;
    final Context context;
    final NativeKeepListener keepListener;
    final SpreadConutListener spreadConutListener;
    final SwicthAdDisplayListener swicthAdDisplayListener;
    /**
     * Number of ads asked for; passed unchanged to loadAD or loadData.
     */
    final int nativeCount;

    NativeReuqest$1(NativeReuqest request, ConfigResponseModel.Config tasksDTO, Context context, NativeKeepListener keepListener, SpreadConutListener spreadConutListener, SwicthAdDisplayListener swicthAdDisplayListener, int nativeCount) {
        this.request = request;
        this.tasksDTO = tasksDTO;
        this.context = context;
        this.keepListener = keepListener;
        this.spreadConutListener = spreadConutListener;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
        this.nativeCount = nativeCount;
    }

    /**
     * An init failure is reported like a load failure: the slot is marked not loaded, the
     * exception message is recorded, and spreadConutListener still receives one result for this
     * slot.
     */
    public void onFailed(Exception exception) {
        this.tasksDTO.setLoaded(false);
        this.tasksDTO.onFailMessage(-100198, exception.getMessage());
        LogUtil.i("[ gdt onFailed sdk code: " + -100198 + ", ErrorMsg: " + exception.getMessage() + " ]");
        this.spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
    }

    public void onSuccess() {
        // The platform id picks the route: "gdt" loads express views, and any other id loads
        // unified native data.
        if ("gdt".equals(tasksDTO.getPlatformId())) {
            float width;
            float height;
            // The express size is used unless both express dimensions are exactly zero; e.g.
            // express 0x0 with width 320 and height 0 yields width 320, height 0.
            if (tasksDTO.getExpressWidth() == 0.0F && tasksDTO.getExpressHigh() == 0.0F) {
                width = tasksDTO.getWidth();
                height = tasksDTO.getHeight();
            } else {
                width = tasksDTO.getExpressWidth();
                height = tasksDTO.getExpressHigh();
            }

            ADSize size;
            // Worked cases: 0x0 or both negative gives ADSize(-1, -2); 320x0 gives ADSize(320,
            // -2); -1x100 falls to the last branch as ADSize(-1, 100). The int casts drop
            // fractions, so 320.7 becomes 320.
            if (width <= 0.0F && height <= 0.0F) {
                size = new ADSize(-1, -2);
            } else if (height == 0.0F) {
                size = new ADSize((int)width, -2);
            } else {
                size = new ADSize((int)width, (int)height);
            }

            // The loader is kept on the request, and its callbacks below carry every later result
            // for this slot.
            this.request.nativeExpressAD = new NativeExpressAD(this.context, size, tasksDTO.getAdSpaceId(), new NativeExpressAD.NativeExpressADListener() {
                public void onNoAD(AdError error) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(error.getErrorCode(), error.getErrorMsg());
                    LogUtil.i("[ gdt code: " + error.getErrorCode() + ", adErrorMsg: " + error.getErrorMsg() + " ]");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, error.getErrorCode() + "");
                }

                public void onADLoaded(List<NativeExpressADView> list) {
                    // A null or empty list reports "20001" without changing the loaded flag or
                    // recording a failure message.
                    if (list == null || list.isEmpty()) {
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                        return;
                    }

                    tasksDTO.setLoaded(true);
                    // Only the first view's eCPM can reprice the slot, and only when it is
                    // positive and cb is 1; an eCPM of 0 keeps the configured price.
                    if ((list.get(0)).getECPM() > 0 && tasksDTO.getCb() == 1) {
                        tasksDTO.setPrice((list.get(0)).getECPM());
                        tasksDTO.setCurrentPirce((list.get(0)).getECPM());
                        tasksDTO.setBidding(true);
                    }

                    // Null entries are skipped. Each model carries its own view's eCPM, so a
                    // model's price can differ from the slot price set above.
                    ArrayList adConfigModels = new ArrayList();

                    for (NativeExpressADView adView : list) {
                        if (adView == null) {
                            continue;
                        }

                        adConfigModels.add(new AdConfigModel(tasksDTO.getPlatformId(), adView.getECPM(), tasksDTO.getCbrt(), adView));
                        adView.setTag("gdt");
                    }

                    tasksDTO.setAdConfigModelList(adConfigModels);
                    tasksDTO.setAdstyle(1);
                    // Title, description and the stored object all come from the first view's
                    // bound data.
                    tasksDTO.setObject((list.get(0)).getBoundData());
                    tasksDTO.setAdtitle((list.get(0)).getBoundData().getTitle());
                    tasksDTO.setAddesc((list.get(0)).getBoundData().getDesc());
                    // keepListener hears of the ads before spreadConutListener gets the result.
                    keepListener.onAdReceived();
                    LogUtil.i("[ gdt onADLoaded: sucesscu ][ prices: " + (list.get(0)).getECPM() + "]");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                }

                public void onRenderSuccess(NativeExpressADView view) {
                }

                public void onRenderFail(NativeExpressADView view) {
                }

                // At exposure with cb 1 the shown view's eCPM becomes the slot price; e.g. eCPM 55
                // sets price and current price to 55. With cb other than 1 the standby price is
                // only reported and tasksDTO is left unchanged.
                public void onADExposure(NativeExpressADView view) {
                    int standbyPirce = tasksDTO.getStandbyPirce();
                    if (view != null && tasksDTO.getCb() == 1) {
                        standbyPirce = view.getECPM();
                        // Fall back to the standby price when no eCPM is reported
                        if (standbyPirce <= 0) {
                            standbyPirce = tasksDTO.getStandbyPirce();
                        }

                        tasksDTO.setPrice(standbyPirce);
                        tasksDTO.setCurrentPirce(standbyPirce);
                        tasksDTO.setBidding(true);
                    }

                    if (swicthAdDisplayListener != null) {
                        swicthAdDisplayListener.onAdReport(tasksDTO, view, standbyPirce);
                    }

                    // Records this exposure under "gdt" with the slot's space id and the shown
                    // view's bound data, title and description.
                    ProjectUtil.savaLatestInfo(request.mContext, tasksDTO.getSpaceId(), "gdt", view.getBoundData(), view.getBoundData().getTitle(), view.getBoundData().getDesc(), "", 1);
                }

                public void onADClicked(NativeExpressADView view) {
                    // The tc click is reported only once per request
                    if (!request.isTcStatus) {
                        request.isTcStatus = true;
                        int tc = tasksDTO.getTc();
                        final ConfigResponseModel.Config config = tasksDTO;
                        // The click result arrives in a callback and chooses the status string,
                        // "300" on true and "0" on false, that is pushed with the value 3.
                        MyLoadLibrary.tcAdvertisementClick(tc, result -> {
                            if (!result) {
                                ViewUtils.pushCacheStatics(request.mContext, config, 3, "0");
                            } else {
                                ViewUtils.pushCacheStatics(request.mContext, config, 3, "300");
                            }
                        });
                    }

                    // Unlike the tc report, the click is forwarded to keepListener on every click.
                    keepListener.onAdClick();
                }

                public void onADClosed(NativeExpressADView view) {
                    keepListener.onAdClose(view);
                }

                public void onADLeftApplication(NativeExpressADView view) {
                }
            });
            // Loading starts only after the listener is attached; all outcomes come back through
            // the callbacks above.
            this.request.nativeExpressAD.loadAD(this.nativeCount);
        } else {
            // Unified route: raw ad data is loaded and each item is wrapped in a MyAdView that
            // draws it and reports display, click and close.
            this.request.nativeAD = new NativeUnifiedAD(this.context, tasksDTO.getAdSpaceId(), new NativeADUnifiedListener() {
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    if (list != null && !list.isEmpty()) {
                        tasksDTO.setLoaded(true);
                        // The first item is kept in a listener field. onAdDisplay of each
                        // MyAdView built below prices from the item that view shows.
                        this.nativeUnifiedADData = (NativeUnifiedADData)list.get(0);
                        if (this.nativeUnifiedADData.getECPM() > 0 && tasksDTO.getCb() == 1) {
                            tasksDTO.setPrice(this.nativeUnifiedADData.getECPM());
                            tasksDTO.setCurrentPirce(this.nativeUnifiedADData.getECPM());
                            tasksDTO.setBidding(true);
                        }

                        tasksDTO.setAdtitle(this.nativeUnifiedADData.getTitle());
                        tasksDTO.setAddesc(this.nativeUnifiedADData.getDesc());
                        tasksDTO.setAdimageurl(this.nativeUnifiedADData.getImgUrl());
                        ArrayList adConfigModels = new ArrayList();

                        // Each item gets its own MyAdView and listener; itemData is captured per
                        // item so a display is priced from the item actually shown.
                        for(int i = 0; i < list.size(); ++i) {
                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                            final NativeUnifiedADData itemData = list.get(i);
                            MyAdView adView = new MyAdView(false, context, tasksDTO, "zxr", list.get(i), new INativeListener() {
                                public void onAdReceived(List ads) {
                                }

                                public void OnAdViewReceived(List<? extends View> views) {
                                }

                                public void onAdDisplay(View view) {
                                    int standbyPirce = tasksDTO.getStandbyPirce();
                                    // With cb 1 the shown item's eCPM, or the standby price when
                                    // it is not positive, becomes the slot price; setBidding is
                                    // not called on this route.
                                    if (tasksDTO.getCb() == 1) {
                                        standbyPirce = itemData.getECPM();
                                        if (standbyPirce <= 0) {
                                            standbyPirce = tasksDTO.getStandbyPirce();
                                        }

                                        tasksDTO.setPrice(standbyPirce);
                                        tasksDTO.setCurrentPirce(standbyPirce);
                                    }

                                    // The exposure view is stored on tasksDTO only when a display
                                    // listener exists to receive the report.
                                    if (swicthAdDisplayListener != null) {
                                        tasksDTO.setADExposureView(view);
                                        swicthAdDisplayListener.onAdReport(tasksDTO, view, standbyPirce);
                                    }
                                }

                                public void onAdClick() {
                                    keepListener.onAdClick();
                                }

                                public void onADClosed(View view) {
                                    keepListener.onAdClose(view);
                                }

                                // A view failure records the message with code -9999; no result is
                                // sent to spreadConutListener from here.
                                public void onAdFailed(String message) {
                                    tasksDTO.onFailMessage(-9999, message);
                                }
                            });
                            adView.setTag("gdt");
                            // Each model is priced with its own item's eCPM and holds the wrapping
                            // view, not the raw data.
                            AdConfigModel adConfigModel = new AdConfigModel(tasksDTO.getPlatformId(), ((NativeUnifiedADData)list.get(i)).getECPM(), tasksDTO.getCbrt(), adView);
                            adConfigModels.add(adConfigModel);
                        }

                        tasksDTO.setAdConfigModelList(adConfigModels);
                        keepListener.onAdReceived();
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                    } else {
                        // An empty or null list reports "20001" and leaves the loaded flag
                        // untouched.
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                    }
                }

                // The SDK error code is recorded and also sent as the result string.
                public void onNoAD(AdError error) {
                    tasksDTO.onFailMessage(error.getErrorCode(), error.getErrorMsg());
                    LogUtil.i("[ gdt onNoAD code: " + error.getErrorCode() + ", adErrorMsg: " + error.getErrorMsg() + " ]");
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, error.getErrorCode() + "");
                }

                // Set in onADLoaded and read only there, to fill the slot's price and text from
                // the first item.
                NativeUnifiedADData nativeUnifiedADData;
            });
            // Starts the unified load for nativeCount items; results arrive in onADLoaded or
            // onNoAD.
            this.request.nativeAD.loadData(this.nativeCount);
        }

    }
}
