// Stand-in for the closed CSJ SDK interface com.bytedance.sdk.openadsdk.TTDrawFeedAd: a draw (vertical video) feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
