/*
 * Loads native feed ads through the ad network's recycler mix loader and hands them to the
 * mediation base class as feed ad wrappers. load builds a single-ad slot from the server config
 * and the requested size. The listener then reports either a failure or a list of MSFeedExpressAd
 * objects, each initialised with the context and one returned ad item. The loader is kept in a
 * field so destroy can release it.
 */
package com.cat.sdk.custom.ms;

import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MSFeedAdapter extends UMTCustomFeedAdapter {
    private String tag = "MSFeedAdapter";
    private RecyclerMixAdLoader adRecyclerMixAdLoader;


    @Override
    public void load(final Context context, UMTAdConfig adConfig, UMTAdnServerConfig adnConfig) {
        // The slot id starts as the adn slot id and is replaced by "slot_id" from the server
        // custom JSON only when that parses and has the key; any parse error or missing key is
        // swallowed, so the default stays.
        String placementId = adnConfig.getAdnSlotId();
        try {
            JSONObject jsonObject = new JSONObject(adnConfig.getServerCustomConfig());
            placementId = jsonObject.getString("slot_id");
        } catch (Exception e) {
        }

        DeveloperLog.LogE(tag, "start loadAD slot_id=" + placementId);
        // Sizes are taken in dp. A non-positive width falls back to the screen width and a
        // non-positive height to 200 dp, and both are then converted to pixels; for example,
        // height 0 becomes dp2px(200).
        int width = adConfig.width > 0 ? adConfig.width : ScreenUtils.getScreenWidthDip(context);
        int height = adConfig.height > 0 ? adConfig.height : 200;
        width = ScreenUtils.dp2px(width);
        height = ScreenUtils.dp2px(height);
        DeveloperLog.LogE(tag, "load width=" + width + ",height=" + height + ",slot_id=" + placementId);
        MsAdSlot build = new MsAdSlot.Builder()
                .setPid(placementId)
                .setWidth(width)
                .setHeight(height)
                .setFetchCount(1)
                .build();
        adRecyclerMixAdLoader = new RecyclerMixAdLoader(context, build, new RecyclerAdEventListener() {

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                DeveloperLog.LogE(tag, "onAdError:s=" + 0 + "&i=" + adErrorInfo);
                // The error code is always "0", and the message is the error info's string form.
                callLoadFail(0 + "", adErrorInfo + "");
            }

            @Override
            public void onAdReady(List<RecyclerAdData> list) {
                DeveloperLog.LogE(tag, "onAdReady:list=" + list);
                try {
                    // Each returned item gets its own wrapper from createFeedAd. If creating or
                    // initialising any wrapper throws, the whole batch is reported as an ADN
                    // exception failure and no partial list is delivered; an empty list still
                    // reaches callLoadAdSucc.
                    List feedAdList = new ArrayList<>();
                    for (RecyclerAdData recyclerAdData : list) {
                        MSFeedExpressAd feedExpressAd = (MSFeedExpressAd) createFeedAd(MSFeedExpressAd.class);
                        feedExpressAd.init(context, recyclerAdData);
                        feedAdList.add(feedExpressAd);
                    }
                    callLoadAdSucc(feedAdList);
                } catch (Exception e) {
                    callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

        // The loader is stored before the request starts, so destroy can release it even if no
        // callback has arrived yet.
        adRecyclerMixAdLoader.loadAd();
    }


    @Override
    public void destroy() {
        // The null check covers destroy being called before load.
        if (adRecyclerMixAdLoader != null) {
            adRecyclerMixAdLoader.destroy();
        }
    }
}
