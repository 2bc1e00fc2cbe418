/*
 * Wraps a UMTImage and exposes its URL, bitmap, name and size, each null-checked so that a null
 * image yields an empty string, 0 or a null bitmap.
 */
package com.cat.sdk.bean;

import android.graphics.Bitmap;

import com.lantedex.api.bean.UMTImage;

public class ADMImage {

    private UMTImage umtImage;

    public ADMImage(UMTImage umtImage){
        this.umtImage =umtImage;
    }

    public String getImgUrl() {
        if(umtImage!=null){
            return umtImage.getImgUrl();
        }
        return "";

    }


    /**
     * Returns null rather than a placeholder when no image is wrapped, so check before drawing.
     */
    public Bitmap getImgBitMap(){
        if(umtImage!=null){
            return umtImage.getImgBitMap();
        }
        return null;

    }

    public String getName(){
        if(umtImage!=null){
            return umtImage.getName();
        }
        return "";
    }

    public int getWidth(){
        if(umtImage!=null){
            return umtImage.getWidth();
        }
        return 0;
    }

    public int getHeight(){
       if(umtImage!=null){
           return umtImage.getHeight();
       }
       return 0;
    }

}
