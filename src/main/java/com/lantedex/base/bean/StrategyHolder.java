package com.lantedex.base.bean;

import com.lantedex.base.nano.ConfigProto;

/**
 * The strategy of the config in use.
 */
public class StrategyHolder {
    public static volatile ConfigProto.Strategy strategyConfig;
}
