/*
 * Base for an HTTP request. It holds the target as a domain plus a path, an optional body in data,
 * header and cookie maps, and download settings. A caller hands mHttpResponseHandler to whatever
 * performs the request, and that handler's callbacks pass results on to the subclass's abstract
 * hooks. getBaseUrl joins domain and path with no separator, so one of them must carry the slash.
 * Subclasses set the domain and path before getUrl is read.
 */
package com.my.adpoymer.net;

import android.text.TextUtils;

import java.util.HashMap;

/**
 *
 *  描述本类作用:网络请求HttpRequest的结构
 * <p>
 */
public abstract class HttpRequest {

    private static final String LOG_TAG = HttpRequest.class.getName();
    protected String HTTP_DOMAIN = "";
    public static final String HTTP_REQ_ENTITY_MERGE = "=";
    public static final String HTTP_REQ_ENTITY_JOIN = "&";

    public HashMap<String, String> cookieInfo = new HashMap<String, String>();
    public HashMap<String, String> headerInfo = new HashMap<String, String>();

    protected String mPath = "";
    protected long requestTime = 0;
    public byte[] data = null;

    /**
     * A null or empty path becomes "", so getBaseUrl never appends the text "null".
     */
    protected HttpRequest(String mPath) {
        if (TextUtils.isEmpty(mPath)) {
            this.mPath = "";
        } else {
            this.mPath = mPath;
        }
    }

    public String getDomain() {
        return HTTP_DOMAIN;
    }

    protected String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(getDomain());
        builder.append(mPath);
        return builder.toString();
    }

    protected abstract String getUrl();

    protected abstract void onRequestSuccess(int statusCode, String contents);

    protected abstract void onRequestFailure(int statusCode, String message);

    //responsecode非200时，需要做统一处理
    protected abstract void onResponseCodes(int statusCode, String reason);

    protected void setDomain(String domain) {
        this.HTTP_DOMAIN = domain;
    }

    /**
     * Unlike the constructor, this stores a null path as given.
     */
    protected void setDomainPath(String path) {
        this.mPath = path;
    }

    //下载
    public boolean mDownload = false;
    public String mFilePath;

    protected void setDownload(boolean download) {
        this.mDownload = download;
    }

    protected void setDownloadFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public HTTPRequestHandler mHttpResponseHandler = new HTTPRequestHandler() {

        @Override
        public void onSuccess(int statusCode, String contents) {
            try {
                // An empty body still ends the request: the handler gets it as "".
                onRequestSuccess(statusCode, contents == null ? "" : contents);
            } catch (Exception e) {
                // Exceptions thrown by the subclass hook are printed and swallowed, so the caller
                // of onSuccess never sees them; onFailure has no such guard.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            onRequestFailure(statusCode, message);
        }

        @Override
        public void onResponseCode(int statusCode, String reason) {
            // A 200 passes silently here; success is reported separately through onSuccess.
            if (statusCode != 200) {//服务器返回的code不是200时统一处理
                onResponseCodes(statusCode, reason);
            }
        }
    };
}
