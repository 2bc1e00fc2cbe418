/*
 * Wraps a UMTAdnExtraInfo and exposes its app download URL and landing page URL, returning an
 * empty string for either when the wrapped object is null.
 */
package com.cat.sdk.bean;

import com.lantedex.api.bean.UMTAdnExtraInfo;

public class ADMAdnExtraInfo {


   private UMTAdnExtraInfo downloadAppInfo;

    public ADMAdnExtraInfo(UMTAdnExtraInfo downloadAppInfo){
        this.downloadAppInfo =downloadAppInfo;
    }

    public String getAppDownloadUrl(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getAppDownloadUrl();
        }

        return "";

    }

    public  String getLandingPageUrl(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getLandingPageUrl();
        }
        return "";
    }



}
