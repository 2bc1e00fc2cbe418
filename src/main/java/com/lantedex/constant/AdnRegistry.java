/*
 * Maps the numeric ad network ids that arrive in config to AdnInfo records, each holding an init
 * class name, an SDK class name, a bidding flag and a type. registerAdn fills one static map, and
 * getAdnInfo reads from it, so an id must be registered before it can be looked up. Registering
 * the same id again replaces the earlier entry. BaseController reads the stored name when it
 * records errors, and reads the stored type when it checks render types.
 */
package com.lantedex.constant;

import android.text.TextUtils;

import com.lantedex.base.nano.ConfigProto;

import java.util.HashMap;

public class AdnRegistry {
    /**
     * Shared static store keyed by adn id. Only registerAdn writes to it, and it is a plain
     * HashMap with no locking in this class.
     */
    public static HashMap<Long, AdnInfo> adnInfoMap = new HashMap<>();

    // 初始化方法反射类
    public static String adxInitClass = "com.lantedex.network.adx.AdxInitManager";
    public static String ksInitClass = "com.lantedex.network.kuaishou.KsInitManager";
    public static String ylhInitClass = "com.lantedex.network.ylh.YlhInitManager";
    public static String gromoreInitClass = "com.lantedex.network.gromore.GMInitManager";
    public static String baiduInitClass = "com.lantedex.network.baidu.BdInitManager";
    public static String qumengInitClass = "com.lantedex.network.qumeng.QMInitManager";
    public static String jingdongInitClass = "com.lantedex.network.jingdong.JDInitManager";
    public static String sigmobInitClass = "com.lantedex.network.sigmob.SigMobInitManager";
    public static String takuInitClass = "com.lantedex.network.taku.TakuInitManager";
    public static String csjInitClass = "com.lantedex.network.csj.CSJInitManager";
    public static String fancyInitClass = "com.lantedex.network.fancy.FancyInitManager";
    public static String meishuInitClass = "com.lantedex.network.meishu.MeiShuInitManager";
    public static String beiziInitClass = "com.lantedex.network.beizi.BeiZiInitManager";
    public static String wangmaiInitClass = "com.lantedex.network.wangmai.WangMaiInitManager";


    // sdk反射类
    public static String umnAdManagerClass = "com.ubixnow.core.api.UMNAdManager";
    public static String ksSdkClass = "com.kwad.sdk.api.KsAdSDK";

    public static String gdtSdkClass = "com.qq.e.comm.managers.GDTAdSdk";
    public static String tiktokAdSdkClass = "com.bytedance.sdk.openadsdk.TTAdSdk";

    public static String baiduSdkClass = "com.baidu.mobads.sdk.api.BDAdConfig";
    public static String qumengSdkClass = "com.qumeng.advlib.api.AiClkAdManager";
    public static String jdSdkClass = "com.jd.ad.sdk.bl.initsdk.JADYunSdk";
    public static String sigmobSdkClass = "com.sigmob.windad.WindAds";
    public static String anythinkSdkClass = "com.anythink.core.api.ATSDK";
    public static String csjAdSdkClass = "com.bytedance.sdk.openadsdk.TTAdSdk";
    public static String ptgSdkClass = "com.ptg.adsdk.lib.PtgAdSdk";
    public static String meishuSdkClass = "com.meishu.sdk.core.AdSdk";
    public static String amspSdkClass = "xyz.adscope.amps.AMPSSDK";
    public static String wmSdkClass = "com.ubix.wm.appsdkdex.WMAdSdk";


    /**
     * Returns null for an id that was never registered, including a custom adn skipped by
     * registerAdn.
     */
    public static AdnInfo getAdnInfo(long adnId) {
        return adnInfoMap.get(adnId);
    }

    /**
     * A null adn is ignored. The switch runs on the decimal text of the long id, so an id of 5
     * becomes "5" and takes the case "5" branch. For built-in ids 1 to 12, only the name comes
     * from config; the class names, bidding flag and type are fixed here.
     */
    public static void registerAdn(ConfigProto.AdnConfig.Adn adn) {
        if (adn == null) {
            return;
        }
        switch ("" + adn.adnId) {
            case "1":
                adnInfoMap.put(1L, new AdnInfo(1L, adn.adnName, adxInitClass, umnAdManagerClass, false, 2));
                break;
            case "2":
                adnInfoMap.put(2L, new AdnInfo(2L, adn.adnName, ylhInitClass, gdtSdkClass, false, 2));
                break;
            case "3":
                adnInfoMap.put(3L, new AdnInfo(3L, adn.adnName, ksInitClass, ksSdkClass, false, 2));
                break;
            case "4":
                adnInfoMap.put(4L, new AdnInfo(4L, adn.adnName, baiduInitClass, baiduSdkClass, false, 2));
                break;

            case "5":
                // Id 5 is the only built-in entry with type 3. validateRequest uses the type as
                // the upper bound on render type for adType 2, so this entry accepts render type 3
                // while type-2 entries reject it.
                adnInfoMap.put(5L, new AdnInfo(5L, adn.adnName, gromoreInitClass, tiktokAdSdkClass, true, 3));
                break;

            case "6":
                // Ids 5, 6 and 8 are the built-in entries flagged for bidding.
                adnInfoMap.put(6L, new AdnInfo(6L, adn.adnName, csjInitClass, csjAdSdkClass, true, 2));
                break;

            case "7":
                adnInfoMap.put(7L, new AdnInfo(7L, adn.adnName, qumengInitClass, qumengSdkClass, false, 2));
                break;

            case "8":
                adnInfoMap.put(8L, new AdnInfo(8L, adn.adnName, takuInitClass, anythinkSdkClass, true, 2));
                break;

            case "9":
                adnInfoMap.put(9L, new AdnInfo(9L, adn.adnName, fancyInitClass, ptgSdkClass, false, 2));
                break;
            case "10":
                adnInfoMap.put(10L, new AdnInfo(10L, adn.adnName, meishuInitClass, meishuSdkClass, false, 2));
                break;
            case "11":
                adnInfoMap.put(11L, new AdnInfo(11L, adn.adnName, beiziInitClass, amspSdkClass, false, 2));
                break;
            case "12":
                adnInfoMap.put(12L, new AdnInfo(12L, adn.adnName, wangmaiInitClass, wmSdkClass, false, 2));
                break;

            // Any id outside 1 to 12 is registered only when adnType is 2 and the config supplies
            // a non-empty initClass. Otherwise nothing is stored and getAdnInfo returns null for
            // that id.
            default:
                // 自定义ADN配置
                if (adn.adnType == 2 && !TextUtils.isEmpty(adn.initClass)) {
                    // Custom entries get an empty sdkClass, no bidding and type 3. They are then
                    // set to level 2, while built-in entries keep the default level of 1.
                    AdnInfo info = new AdnInfo(adn.adnId, adn.adnName, adn.initClass, "", false, 3);
                    adnInfoMap.put(adn.adnId, info.setLevel(2));
                }
                break;
        }

    }


    /**
     * Plain record describing one registered ad network. Its fields are public and can be changed
     * after registration.
     */
    public static class AdnInfo {
        public long id;
        /**
         * Defaults to 1. In this class, setLevel is called only for custom entries.
         */
        public int level = 1;
        public String name;
        public String initClass;
        public String sdkClass;
        public boolean bidding;
        /**
         * Upper bound on the render type that validateRequest accepts for ad type 2.
         */
        public int type;

        public AdnInfo(long id, String name, String initClass, String sdkClass, boolean bidding, int type) {
            this.id = id;
            this.initClass = initClass;
            this.name = name;
            this.sdkClass = sdkClass;
            this.bidding = bidding;
            this.type = type;
        }

        /**
         * Returns the same instance so it can be chained inside the put call in registerAdn.
         */
        public AdnInfo setLevel(int level) {
            this.level = level;
            return this;
        }

        public String getInitClass() {
            return initClass;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public long getId() {
            return id;
        }

        public String getSdkClass() {
            return sdkClass;
        }

        public boolean isBidding() {
            return bidding;
        }
    }


}
