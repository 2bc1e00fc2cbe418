/*
 * Loads a native express feed ad through NativeAd and turns its callbacks into the base adapter's
 * load, render, show, click and dismiss reports. load resolves the slot id, timeout and size,
 * builds a BZFeedExpressAd through createFeedAd, then starts the request; the listener fills that
 * object with the loaded view and price. The NativeAd is kept in a field so destroy can release
 * it.
 */
package com.cat.sdk.custom.bz;

import android.content.Context;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BZFeedAdapter extends UMTCustomFeedAdapter {


    private static final String tag="BZFeedAdapter";



    private NativeAd nativeAd;


    /**
     * Set from NativeAd.getECPM when the ad loads and handed to the feed object; stays 0 before
     * that.
     */
    private double ecpm=0;


    public BZFeedAdapter(){

    }


    //广告请求回调
    @Override
    public void load(Context context, UMTAdConfig config,UMTAdnServerConfig customConfig) {


        // The slot id from getAdnSlotId is the default. A slot_id key in the server custom config
        // JSON replaces it, and a parse error or missing key is swallowed, which keeps the
        // default.
        String slot_id=customConfig.getAdnSlotId();


        try{
            JSONObject object=new JSONObject(customConfig.getServerCustomConfig());
            slot_id=object.getString("slot_id");
        }catch (Exception e){

        }
        int tolerate_time  = 5;                 //超时时间
        if(config.fetchAdTimeOut>0){
            tolerate_time=config.fetchAdTimeOut;
        }
        // Seconds to milliseconds: a fetchAdTimeOut of 3 gives 3000, while 0 or less keeps the 5
        // second default, giving 5000.
        tolerate_time=tolerate_time*1000;
        int h=0,w=0;



        // A positive configured width is used as is; otherwise the screen width from
        // ScreenUtils.getScreenWidthDip is used. Height falls back to 200 when it is not positive.
        if(config.width>0){
            w=config.width;
        }else{
            w =ScreenUtils.getScreenWidthDip(context);
        }

        if(config.height>0){
            h=config.height;
        }else{
            h =200;
        }



        DeveloperLog.LogE(tag,"load tolerateTime="+tolerate_time+",slot_id="+slot_id+",width = "+w + ",height="+h);

        try{

            // Declared final so the listener can add the feed object to it when the ad loads.
            final List tempList = new ArrayList<>();
            //创建资源对象
            final BZFeedExpressAd feedExpressAd = (BZFeedExpressAd) createFeedAd(BZFeedExpressAd.class);
            nativeAd = new NativeAd(context, slot_id, new NativeAdListener() {
                @Override
                public void onAdShown() {
                    DeveloperLog.LogE(tag,"onAdExposure");
                    feedExpressAd.callAdShow();
                }

                @Override
                public void onAdClick() {
                    DeveloperLog.LogE(tag,"onAdClick");
                    feedExpressAd.callAdClick();
                }

                @Override
                public void onAdFailed(int code) {
                    DeveloperLog.LogE(tag,"onAdFailed= error="+code);
                    callLoadFail("1",""+code);
                }

                @Override
                public void onAdLoaded(View view) {
                    DeveloperLog.LogE(tag,"onAdLoaded");
                    // The price is read before init so the feed object receives it. Load success
                    // is reported with the list before render success.
                    ecpm = nativeAd.getECPM();
                    feedExpressAd.init(view,ecpm);
                    tempList.add(feedExpressAd);
                    callLoadAdSucc(tempList);
                    feedExpressAd.callRenderSucc();
                }

                @Override
                public void onAdClosed() {
                    DeveloperLog.LogE(tag,"onAdClose");
                    feedExpressAd.callAdDismiss();
                }

                @Override
                public void onAdClosed(View view) {
                    DeveloperLog.LogE(tag,"onAdClose view");
                    feedExpressAd.callAdDismiss();
                }
            },tolerate_time, 1);

            nativeAd.loadAd(w,h);
        }catch (Exception e){
            callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(),ErrorConstant.ADN_EXCEPTION_FAIL.getMsg()+e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void destroy() {
        if(nativeAd!=null){
            nativeAd.destroy();
        }
    }



}
