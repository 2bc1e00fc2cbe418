/*
 * Holds the base URLs for the config, material and data services. A static block switches them to
 * loopback test hosts when EnvConfig.env is TEST. applyStrategyDomains later replaces the current
 * values with any non-empty domains from the loaded strategy. The default* fields keep the values
 * chosen at class load. The path constants are suffixes that are appended to these bases.
 */
package com.lantedex.constant;

import android.text.TextUtils;

import com.lantedex.base.bean.StrategyHolder;
import com.lantedex.base.nano.ConfigProto;
import com.lantedex.common.config.EnvConfig;
import com.lantedex.utils.log.Logger;
import com.lantedex.utils.tracking.TrackingReporter;

public class DomainConfig {

    public static String cfgDomain = "https://config.service.example";
    public static String materialDomain = "https://material.service.example";
    public static String dataDomain = "https://data.service.example";

    public static String testCfgDomain = "http://127.0.0.1:18081";
    public static String testMaDomain = "http://127.0.0.1:18081";

    public static String testDataDomain = "http://127.0.0.1:18081";


    public static final String CONFIG_PATH = "/mob/config";

    public static final String AUDIT_PATH = "/mob/material/audit";
    public static final String DAQ_PATH = "/daq";

    public static final String ERROR_PATH = "/error";


    /**
     * Captures the domains at class load; applyStrategyDomains never writes these fields.
     */
    public static String defaultCfgDomain = cfgDomain;
    public static String defaultMaDomain = materialDomain;
    public static String defaultDataDomain = dataDomain;


    static {
        // Static initializers run in textual order, so this block runs after the defaults have
        // copied the production values. Assigning both the current and default fields keeps them
        // in step under TEST.
        if (EnvConfig.env == EnvConfig.Env.TEST) {
            cfgDomain = defaultCfgDomain = testCfgDomain;
            materialDomain = defaultMaDomain = testMaDomain;
            dataDomain = defaultDataDomain = testDataDomain;
        }
    }


    // 使用策略下发的域名替换当前域名
    public static void applyStrategyDomains() {
        // Does nothing until StrategyHolder.strategyConfig has been set.
        ConfigProto.Strategy strategyConfig = StrategyHolder.strategyConfig;
        if (strategyConfig == null) {
            return;
        }
        String cfgDomain = strategyConfig.cfgDomain;
        String maDomain = strategyConfig.materialDomain;
        ConfigProto.Strategy.Tracking trackingDomain = strategyConfig.tracking;
        // Stays null when the strategy has no tracking section, so the data domain is then left
        // unchanged.
        String dataDomain = null;
        if (trackingDomain != null) {
            dataDomain = trackingDomain.dataDomain;
        }
        // Null or empty strategy values are skipped, so each domain keeps its previous value.
        if (!TextUtils.isEmpty(cfgDomain)) {
            Logger.info("策略域名替换：", cfgDomain);
            DomainConfig.cfgDomain = cfgDomain;
        }
        if (!TextUtils.isEmpty(maDomain)) {
            Logger.info("素材域名替换：", maDomain);
            DomainConfig.materialDomain = maDomain;
        }
        if (!TextUtils.isEmpty(dataDomain)) {
            Logger.info("埋点域名替换：", dataDomain);
            DomainConfig.dataDomain = dataDomain;
            Logger.flush();
            TrackingReporter.reportUrl = DomainConfig.dataDomain + DAQ_PATH;
        }
    }
}
