// Stand-in for the Vlion ad SDK's error (cn.vlion.ad.inland.core.config.VlionAdError), which can't
// be had here; the RS adapters only print it.
package cn.vlion.ad.inland.core.config;

public class VlionAdError {
    public static final int NO_FILL = 10001;
    public static final int NOT_READY = 10002;

    private final int code;
    private final String description;

    public VlionAdError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "VlionAdError{code=" + code + ", description=" + description + "}";
    }
}
