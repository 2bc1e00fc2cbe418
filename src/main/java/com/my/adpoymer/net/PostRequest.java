/*
 * Builds a POST request through chained setters for host, path and one body form: UTF-8 text,
 * Base64 text, GZip bytes or form-style params. Each body setter overwrites data, so only the last
 * one called counts. Results reach the HttpResponseHandler as a BaseResponse that carries the
 * status code and either the body or the error message. Non-200 codes that have a reason go to
 * DeviceUtils.shouldDomainURLSSP together with the context.
 */
package com.my.adpoymer.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.my.adpoymer.parse.encryption.GZipUtil;
import com.my.adpoymer.util.DeviceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 *  消息发送Http Request Post请求类
 * <p>
 */
public class PostRequest extends HttpRequest {

	private static final String TAG = PostRequest.class.getName();

	private HttpResponseHandler<BaseResponse> mResponseHandlerHandler;
	private final Context context;
	private static String mPath = "";

	/**
	 * 创建请求
	 */
	public PostRequest(Context context, HttpResponseHandler<BaseResponse> responseHandler) {
		// Passes the static empty path, so the URL is just the host until setPath is called.
		super(mPath);
		this.context = context;
		this.mResponseHandlerHandler = responseHandler;
	}

	public PostRequest setHost(String host) {
		setDomain(host);
		return this;
	}

	public PostRequest setPath(String path) {
		setDomainPath(path);
		return this;
	}

	public PostRequest setBody(String body) {
		data = PostRequest.getBytesUTF8(body);
		return this;
	}

	/**
	 * 请求体做Base64编码(不换行)后提交
	 */
	public PostRequest setSignBody(String body) {
		data = Base64.encode(body.getBytes(), Base64.NO_WRAP);
		return this;
	}

	/**
	 * 请求体做GZip压缩后提交
	 */
	public PostRequest setSignZipBody(String body) {
		try {
			byte[] data1 = body.getBytes();
			// If compression throws, data keeps whatever body was set before this call.
			data = GZipUtil.compress(data1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this;
	}


	/**
	 * 设置Post参数，适用于host+path
	 *
	 * @param map 参数信息
	 * @return
	 */
	public PostRequest setParams(HashMap<String, String> map) {
		StringBuffer sb = new StringBuffer();
		// Entries with an empty key or value are skipped, so {a=1, b=""} gives "a=1". Order
		// follows HashMap iteration, not insertion, and values are not URL-encoded.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
				sb.append(entry.getKey()).append("=").append(entry.getValue());
				sb.append("&");
			}
		}
		// 去掉末尾多余的"&"
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		data = PostRequest.getBytesUTF8(sb.toString());
		return this;
	}

	public static byte[] getBytesUTF8(String data) {
		try {
			return data.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Returns null instead of throwing if the charset is rejected, which leaves the body
			// null.
			return null;
		}
	}

	@Override
	public String getUrl() {
		return getBaseUrl();
	}

	@Override
	protected void onRequestFailure(int statusCode, String message) {
		BaseResponse response = new BaseResponse();
		response.code = statusCode;
		// Failure and success build the same BaseResponse shape, with msg holding either the error
		// text or the body, so the handler tells them apart only by code.
		response.msg = message;
		if (mResponseHandlerHandler != null) {
			mResponseHandlerHandler.onResponse(response);
		}
	}

	@Override
	protected void onRequestSuccess(int statusCode, String contents) {
		BaseResponse response = new BaseResponse();
		response.code = statusCode;
		response.msg = contents;
		if (mResponseHandlerHandler != null) {
			mResponseHandlerHandler.onResponse(response);
		}
	}

	@Override
	protected void onResponseCodes(int statusCode, String reason) {
		if (context != null) {
			if (!TextUtils.isEmpty(reason)) {
				// HttpRequest reaches this only for non-200 codes, so the flag is true on that
				// path.
				DeviceUtils.shouldDomainURLSSP(context, reason, statusCode != 200);
			}
		}
	}

}
