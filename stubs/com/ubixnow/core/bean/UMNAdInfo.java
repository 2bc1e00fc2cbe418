// Stand-in for the closed UBiX SDK class com.ubixnow.core.bean.UMNAdInfo: what a loaded ad tells about itself.
package com.ubixnow.core.bean;

import com.ubixnow.core.api.UbixStub;

import java.util.HashMap;
import java.util.Map;

public class UMNAdInfo {
    /** "material_info": JSON with the ad's "image_urls". */
    public Map<String, String> extraMap = new HashMap<>();

    public UMNAdInfo() {
        extraMap.put("material_info", "{\"image_urls\":[\"" + UbixStub.AD.imageUrl() + "\"]}");
    }
}
