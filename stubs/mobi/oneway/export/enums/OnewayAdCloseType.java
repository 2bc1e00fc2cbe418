// Stand-in for the Oneway ad SDK's close type (mobi.oneway.export.enums.OnewayAdCloseType), which
// can't be had here: how a full-screen ad ended.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    /** Closed after it was shown to the end. */
    COMPLETED,
    /** Closed before it was shown. */
    SKIPPED
}
