// Stand-in for the Vlion ad SDK's location value (cn.vlion.ad.inland.base.util.init.VlionLocation),
// which can't be had here; RSInitManager hands back an empty one.
package cn.vlion.ad.inland.base.util.init;

public class VlionLocation {
    public VlionLocation() {
    }
}
