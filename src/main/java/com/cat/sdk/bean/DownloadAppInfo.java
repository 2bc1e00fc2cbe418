/*
 * Wraps the feed material's nested download info and exposes app name, version, publisher,
 * privacy, permission and function URLs, and size; each getter falls back to an empty string or 0
 * when the wrapped object is null.
 */
package com.cat.sdk.bean;

import com.lantedex.api.bean.UMTFeedMaterial;

public class DownloadAppInfo {

   /**
    * The nested type shares its simple name with this class, so it is referenced through
    * UMTFeedMaterial to keep the two apart.
    */
   private UMTFeedMaterial.DownloadAppInfo downloadAppInfo;

    public DownloadAppInfo( UMTFeedMaterial.DownloadAppInfo downloadAppInfo){
        this.downloadAppInfo =downloadAppInfo;
    }

    public String getAppName(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getAppName();
        }
        return "";
    }

    public String getAppVersionName(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getAppVersionName();
        }
        return "";

    }
    public String getAppPublisher(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getAppPublisher();
        }
        return "";
    }

    public String getPrivacyAgreementUrl(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getPrivacyAgreementUrl();
        }
        return "";
    }

    public String getPermissionUrl(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getPermissionUrl();
        }
        return "";
    }


    public String getFunctionUrl(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getFunctionUrl();
        }
        return "";
    }

    public long getAppSize(){
        if(downloadAppInfo!=null){
            return downloadAppInfo.getAppSize();
        }
        // A result of 0 can mean either that no info is wrapped or that the reported size is zero.
        return 0;
    }



}
