// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.dl.addata.JADMaterialData: the data of a native ad.
package com.jd.ad.sdk.dl.addata;

import java.util.List;

public class JADMaterialData {
    private final String title, description;
    private final List<String> imageUrls;

    public JADMaterialData(String title, String description, List<String> imageUrls) {
        this.title = title;
        this.description = description;
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
