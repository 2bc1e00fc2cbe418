// Stand-in for the Oneway ad SDK's error kinds (mobi.oneway.export.enums.OnewaySdkError), which
// can't be had here.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    /** No ad for the placement. */
    NO_FILL,
    /** show called without a loaded ad. */
    SHOW_ERROR
}
