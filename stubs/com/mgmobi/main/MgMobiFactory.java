// Stand-in for the MgMobi ad SDK's factory (com.mgmobi.main.MgMobiFactory), which can't be had
// here: a singleton handing out ad loaders.
package com.mgmobi.main;

public class MgMobiFactory {
    private static final MgMobiFactory INSTANCE = new MgMobiFactory();

    private MgMobiFactory() {
    }

    public static MgMobiFactory get() {
        return INSTANCE;
    }

    public MgMobiNative createMgMobiAdNative() {
        return new MgMobiNative();
    }
}
