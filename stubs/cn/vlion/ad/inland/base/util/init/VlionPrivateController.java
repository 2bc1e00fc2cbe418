// Stand-in for the Vlion ad SDK's privacy controller
// (cn.vlion.ad.inland.base.util.init.VlionPrivateController), which can't be had here; the
// questions RSInitManager answers.
package cn.vlion.ad.inland.base.util.init;

public interface VlionPrivateController {
    boolean isCanUsePhoneState();

    String getImei();

    String getOaid();

    boolean isCanUseLocation();

    VlionLocation getLocation();

    boolean isCanUseGaid();
}
