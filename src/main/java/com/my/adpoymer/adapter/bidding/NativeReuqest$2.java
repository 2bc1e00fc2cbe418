/*
 * Handles the result of Kuaishou SDK initialization for one native ad slot and, on success,
 * requests nativeCount feed ads, at most once per NativeReuqest because of request.hasrequestKs.
 * Each loaded ad is rendered; each successful render becomes an AdConfigModel and gets an
 * interaction listener that reprices tasksDTO on show and forwards clicks and dislikes to
 * keepListener. A shared counter publishes the models when it reaches zero, that is once the
 * iteration and every started render have finished, ending with keepListener.onAdReceived and a
 * "0" result. Init, load and empty-list failures mark the slot not loaded and report a code
 * string.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class NativeReuqest$2 implements KSTInitHolder.KSInitListener {
    final NativeReuqest request;
    final ConfigResponseModel.Config tasksDTO;
    final int nativeCount;
    final SpreadConutListener spreadConutListener;
    final NativeKeepListener keepListener;
    final SwicthAdDisplayListener swicthAdDisplayListener;

    NativeReuqest$2(NativeReuqest request, ConfigResponseModel.Config tasksDTO, int nativeCount, SpreadConutListener spreadConutListener, NativeKeepListener keepListener, SwicthAdDisplayListener swicthAdDisplayListener) {
        this.request = request;
        this.tasksDTO = tasksDTO;
        this.nativeCount = nativeCount;
        this.spreadConutListener = spreadConutListener;
        this.keepListener = keepListener;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
    }

    /**
     * The init error code is recorded and also sent as the result string, so the slot still
     * reports one outcome.
     */
    public void onFailed(int code, String message) {
        this.tasksDTO.setLoaded(false);
        this.tasksDTO.onFailMessage(code, message);
        this.spreadConutListener.onHasResult(this.tasksDTO, this.tasksDTO.getPrice(), 1, code + "");
    }

    public void onSuccess() {
        // Only one Kuaishou feed request per NativeReuqest
        if (!this.request.hasrequestKs) {
            // The flag is set before the load starts and is not reset here, so a repeated
            // onSuccess does nothing.
            this.request.hasrequestKs = true;
            // The ad space id must parse as a long; a non-numeric id throws here after the flag is
            // already set, and no load starts.
            KsScene scene = (new KsScene.Builder(Long.parseLong(this.tasksDTO.getAdSpaceId()))).adNum(this.nativeCount).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                public void onError(int code, String message) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(code, message);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                }

                // Shared tail used by render callbacks: stores the models, notifies keepListener,
                // then reports success with the slot price.
                private void publishModels(ArrayList adConfigModels) {
                    tasksDTO.setAdConfigModelList(adConfigModels);
                    keepListener.onAdReceived();
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                }

                public void onFeedAdLoad(final List<KsFeedAd> list) {
                    if (list != null && !list.isEmpty()) {
                        tasksDTO.setLoaded(true);
                        final ArrayList views = new ArrayList();
                        // Only the first ad's eCPM can reprice the slot, and only when it is
                        // positive and cb is 1.
                        if (((KsFeedAd)list.get(0)).getECPM() > 0 && tasksDTO.getCb() == 1) {
                            tasksDTO.setPrice(((KsFeedAd)list.get(0)).getECPM());
                            tasksDTO.setCurrentPirce(((KsFeedAd)list.get(0)).getECPM());
                            tasksDTO.setBidding(true);
                        }

                        tasksDTO.setAdstyle(1);
                        final ArrayList adConfigModels = new ArrayList();
                        // Starts at 1 so the models cannot be published while the loop is still
                        // starting renders. E.g. two ads: the count goes 1, 2, 3; if both renders
                        // finish later, the loop end takes it to 2 and the second render callback
                        // reaches 0 and publishes. If both finish during the loop, the loop end
                        // reaches 0 instead.
                        final AtomicInteger pendingRenders = new AtomicInteger(1);
                        Iterator iterator = list.iterator();

                        // The outer loop runs once. After the iterator is drained, the models are
                        // published unless renders are still pending, and the method returns.
                        while(true) {
                            while(iterator.hasNext()) {
                                final KsFeedAd ksFeedAd = (KsFeedAd)iterator.next();
                                // Null ads are skipped without touching the counter; if every ad
                                // is null, the loop end publishes an empty model list with a "0"
                                // result.
                                if (ksFeedAd != null) {
                                    pendingRenders.incrementAndGet();
                                    ksFeedAd.render(new KsFeedAd.AdRenderListener() {
                                        public void onAdRenderSuccess(View view) {
                                            // Views are tagged "ks" so they can be told apart from
                                            // other platforms' views.
                                            view.setTag("ks");
                                            views.add(view);
                                            // The interaction listener is attached only after a
                                            // successful render; failed renders get no listener
                                            // and no model.
                                            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                                public void onAdClicked() {
                                                    // The tc click is reported only once per request
                                                    if (!request.isTcStatus) {
                                                        request.isTcStatus = true;
                                                        int tc = tasksDTO.getTc();
                                                        final ConfigResponseModel.Config config = tasksDTO;
                                                        MyLoadLibrary.tcAdvertisementClick(tc, result -> {
                                                            if (!result) {
                                                                ViewUtils.pushCacheStatics(request.mContext, config, 3, "0");
                                                            } else {
                                                                ViewUtils.pushCacheStatics(request.mContext, config, 3, "300");
                                                            }
                                                        });
                                                    }

                                                    keepListener.onAdClick();
                                                }

                                                public void onDownloadTipsDialogDismiss() {
                                                }

                                                public void onDownloadTipsDialogShow() {
                                                }

                                                public void onAdShow() {
                                                    int standbyPirce = tasksDTO.getStandbyPirce();
                                                    if (tasksDTO.getCb() == 1) {
                                                        // The shown ad's own eCPM is used, e.g. eCPM 0
                                                        // with standby 40 reports 40.
                                                        standbyPirce = ksFeedAd.getECPM();
                                                        // Fall back to the standby price when no eCPM is reported
                                                        if (standbyPirce <= 0) {
                                                            standbyPirce = tasksDTO.getStandbyPirce();
                                                        }

                                                        tasksDTO.setPrice(standbyPirce);
                                                        tasksDTO.setCurrentPirce(standbyPirce);
                                                    }

                                                    // The exposure view is stored on tasksDTO only when
                                                    // a display listener exists to receive the report.
                                                    if (swicthAdDisplayListener != null) {
                                                        tasksDTO.setADExposureView(view);
                                                        swicthAdDisplayListener.onAdReport(tasksDTO, view, standbyPirce);
                                                    }

                                                    // Records the show under "kuaishou" with the slot's
                                                    // space id, but with no bound data or text.
                                                    ProjectUtil.savaLatestInfo(request.mContext, tasksDTO.getSpaceId(), "kuaishou", null, "", "", "", 1);
                                                }

                                                // A dislike is passed on as a close of this rendered
                                                // view.
                                                public void onDislikeClicked() {
                                                    keepListener.onAdClose(view);
                                                }
                                            });
                                            // Each model uses its own ad's eCPM; models are
                                            // appended in the order renders succeed, not the order
                                            // of the loaded list.
                                            AdConfigModel adConfigModel = new AdConfigModel(tasksDTO.getPlatformId(), ksFeedAd.getECPM(), tasksDTO.getCbrt(), view);
                                            adConfigModels.add(adConfigModel);
                                            // Whichever callback brings the counter to zero
                                            // publishes; earlier ones only count down.
                                            if (pendingRenders.decrementAndGet() == 0) {
                                                publishModels(adConfigModels);
                                            }
                                        }

                                        // A failed render still counts down, so one failure does
                                        // not hold back publishing the others.
                                        public void onAdRenderFailed(int code, String message) {
                                            if (pendingRenders.decrementAndGet() == 0) {
                                                publishModels(adConfigModels);
                                            }
                                        }
                                    });
                                }
                            }

                            // Models are passed on once this loop and every started render
                            // have finished.
                            if (pendingRenders.decrementAndGet() == 0) {
                                tasksDTO.setAdConfigModelList(adConfigModels);
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                            return;
                        }
                    } else {
                        // A null or empty list is recorded with code -9999 and reported as
                        // "20001".
                        tasksDTO.setLoaded(false);
                        tasksDTO.onFailMessage(-9999, "KsFeedAd array size 0");
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                    }
                }
            });
        }

    }
}
