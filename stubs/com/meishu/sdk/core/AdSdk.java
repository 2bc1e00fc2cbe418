// Stand-in for the Meishu ad SDK's entry class (com.meishu.sdk.core.AdSdk), which can't be had
// here. The project only looks it up by name (AdnRegistry) to see whether the SDK is present and
// calls none of its members.
package com.meishu.sdk.core;

public class AdSdk {
}
