// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.splash.api.UMNSplashInfo: a loaded splash's info.
package com.ubixnow.adtype.splash.api;

import com.ubixnow.core.bean.UMNAdInfo;

public class UMNSplashInfo extends UMNAdInfo {
}
