/*
 * Loads native feed ads from the MgMobi SDK for the UMT mediation layer. load works out the slot
 * id and ad size, then asks the SDK for a feed. When ads arrive, the first one is wrapped in an
 * MGFeedExpressAd built through createFeedAd and reported with callLoadAdSucc. SDK errors and
 * exceptions thrown while wrapping are reported with callLoadFail, and destroy has nothing to
 * release.
 */
package com.cat.sdk.custom.mg;

import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.mgmobi.main.MgMobiFactory;
import com.mgmobi.main.MgMobiNative;
import com.mgmobi.main.info.MgMobiAD;
import com.mgmobi.main.info.MgMobiFeedAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MGFeedAdapter extends UMTCustomFeedAdapter {
    private String tag = "MGFeedAdapter";

    @Override
    public void load(final Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig umtMediationConfig) {

        // A "slot_id" in the server custom config JSON replaces the mediation slot id. If the JSON
        // is absent, cannot be parsed or lacks the key, the exception is swallowed and the
        // getAdnSlotId value is kept.
        String slotId = umtMediationConfig.getAdnSlotId();
        try {
            slotId = new JSONObject(umtMediationConfig.getServerCustomConfig()).getString("slot_id");
        } catch (Exception e) {
        }
        // A width that is zero or negative falls back to the screen width in dp; for example,
        // width 0 on a 360dp-wide screen requests 360.
        int width = 0;
        if(umtAdConfig.width>0){
            width = umtAdConfig.width;
        }else {
            width = ScreenUtils.getScreenWidthDip(context);
        }
        // A height that is not positive falls back to a fixed 200.
        int height =0;
        if(umtAdConfig.height>0){
            height = umtAdConfig.height;
        }else {
            height = 200;
        }
        DeveloperLog.LogE(tag,"load slot_id="+slotId+",width = "+width+",height="+height);
        // setAdCount(5) asks for up to five ads, but only the first one delivered is used below.
        MgMobiFactory.get().createMgMobiAdNative().onCreateFeed(context, new MgMobiAD.Builder()
                        .setWidth(width)
                        .setHeight(height)
                        .setCodeId(slotId)
                        .setAdCount(5)
                        .setView(null)
                        .build(),

                new MgMobiNative.MgMobiFeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        DeveloperLog.LogE(tag,"onAdError:s="+code+"&i="+msg);
                        callLoadFail(code+"",msg);
                    }

                    @Override
                    public void onMgAdFeedLoad(List<MgMobiFeedAd> ads) {
                        DeveloperLog.LogE(tag,"onMgAdFeedLoad:list="+ads);
                        try {
                            List list =new ArrayList<>();

                            // Only ads.get(0) is wrapped. An empty list makes get(0) throw, and
                            // the catch reports ADN_EXCEPTION_FAIL with the exception message
                            // appended to its text.
                            MGFeedExpressAd mgFeedExpressAd = (MGFeedExpressAd) createFeedAd(MGFeedExpressAd.class);
                            mgFeedExpressAd.init(context,ads.get(0));
                            list.add(mgFeedExpressAd);
                            callLoadAdSucc(list);

                        }catch (Exception e){
                            callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(),ErrorConstant.ADN_EXCEPTION_FAIL.getMsg()+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void destroy() {

    }
}
