/*
 * Sets up the UMT ad SDK once per process through a lazily created singleton. initAd(Context,
 * ADMConfig) stores the config, switches developer logging, then sends the config's app key
 * through initAd(Context, String) to init. init maps that id with ubixAppid, builds an SDK init
 * config whose privacy callbacks consult the stored config, and starts the SDK with a callback
 * that only logs the outcome. Each privacy method reads mAdConfig when it is called, so its answer
 * follows whichever config was stored last; if no config was ever stored, every permission answers
 * false and debug is off.
 */
package com.cat.sdk;

import android.content.Context;
import android.location.Location;

import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.UMTSDK;
import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.api.init.UMTPrivacyConfig;

import java.util.List;

public class SadManager {
    private String tag = "SadManager";
    /**
     * Null until initAd(Context, ADMConfig) runs; every check in init treats null the same as a
     * disabled flag.
     */
    private ADMConfig mAdConfig;
    private static SadManager instance;

    /**
     * Synchronized so concurrent first calls cannot each build an instance; later calls return the
     * same object.
     */
    public synchronized static SadManager getInstance(){
        if (instance == null){
            instance = new SadManager();
        }
        return instance;
    }

    private SadManager(){}

    /**
     * The config is stored before init runs because init's debug flag and every privacy override
     * read mAdConfig.
     */
    public void initAd(Context context, ADMConfig adConfig){
        DeveloperLog.LogE(tag," Application initAd1");
        this.mAdConfig = adConfig;
        setLog(context,adConfig.isDebug());
        initAd(context,adConfig.getAppKey());
        DeveloperLog.LogE(tag," Application initAd end1");
    }

    /**
     * Entry point without a config: an earlier stored mAdConfig is kept, but on a fresh instance
     * all permission answers are false.
     */
    public void initAd(Context context, String appid){
        DeveloperLog.LogE(tag," Application initAd");
        init(context,appid);
    }

    public void setLog(Context context,boolean flag) {
        DeveloperLog.enableDebug(context, flag);
    }

    /**
     * Fixed string returned as is, not read from the SDK.
     */
    public String version(){
        return "4.606";
    }

    /**
     * appid must be non-null, because ubixAppid calls appid.equals on it and a null would throw
     * NullPointerException before the SDK is touched.
     */
    public void init(Context context, final String appid){
        String slotid = ubixAppid(appid);
        // Debug is true only when a config is stored and its isDebug flag is set.
        UMTSDK.setInitConfig(context, new UMTInitConfig.Builder().setAppId(slotid).setDebug(mAdConfig != null && mAdConfig.isDebug())
                .setPrivacyConfig(new UMTPrivacyConfig() {
                    @Override
                    public boolean isCanUseLocation() {
                        return mAdConfig != null && mAdConfig.isCanUseLocation();
                    }

                    @Override
                    public Location getLocation() {
                        // The value getters for location, app list, IMEI, OAID, Android ID and MAC
                        // address return the base class results unchanged; only the permission
                        // flags are customized here.
                        return super.getLocation();
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        return mAdConfig != null && mAdConfig.isCanReadInstalledPackages();
                    }

                    @Override
                    public List<String> getAppList() {
                        return super.getAppList();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return mAdConfig != null && mAdConfig.isCanUsePhoneState();
                    }

                    @Override
                    public String getDevImei() {
                        return super.getDevImei();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return mAdConfig != null && mAdConfig.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return mAdConfig != null && mAdConfig.isCanUseWriteExternal();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return mAdConfig != null && mAdConfig.isCanUseOaid();
                    }

                    @Override
                    public String getDevOaid() {
                        return super.getDevOaid();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return mAdConfig != null && mAdConfig.isCanUseAndroidId();
                    }

                    @Override
                    public String getAndroidId() {
                        return super.getAndroidId();
                    }

                    @Override
                    public boolean isCanUseMacAddress() {
                        return mAdConfig != null && mAdConfig.isCanUseMacAddress();
                    }

                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Override
                    public boolean canPersonalRecommend() {
                        return mAdConfig != null && mAdConfig.isCanPersonalRecommend();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return mAdConfig != null && mAdConfig.isProgrammaticRecommend();
                    }
                })
                .build());
        // The result is only logged, so a caller of initAd gets no signal of success or failure
        // and cannot tell from it whether the SDK is ready.
        UMTSDK.init(new UMTInitCallBack() {
            @Override
            public void onSucc() {
                DeveloperLog.LogE(tag,"SadManager init success");
            }
            @Override
            public void onFail(int i, String s) {
                DeveloperLog.LogE(tag,"SadManager init fail:code="+i+",msg="+s);
            }
        });
    }

    // Maps a caller's app id to the corresponding UMT app id; unknown ids pass through unchanged.
    private String ubixAppid(String appid){
        // Exact, case-sensitive match: "327431187" becomes "351542345707", while an unlisted id
        // such as "123" reaches the final else and is returned unchanged.
        if (appid.equals("327431187")){
            return "351542345707";

        } else if (appid.equals("102503513206")){
            return "111387884556";

        } else if (appid.equals("192462731414")){
            return "881599924238";

        }else if (appid.equals("742469063")){
            return "597068860640";

        } else if (appid.equals("947747850683")){
            return "110924243444";

        } else if (appid.equals("530387227282")){
            return "136776096107";

        } else if (appid.equals("747089978216")){
            return "793595015161";

        } else if (appid.equals("176672036917")){
            return "848946800825";

        } else if (appid.equals("210218308301")){
            return "175819585131";

        } else if (appid.equals("707240381971")){
            return "820009319252";

        } else if (appid.equals("193550776124")){
            return "469890919280";

        } else if (appid.equals("156027944109")){
            return "192998194584";

        } else if (appid.equals("667678280290")){
            return "119467415232";

        } else {
            return appid;
        }
    }
}
