/*
 * Builds and sends one POST request to the old interface. A RequestParams collects the form
 * fields. Each constructor that takes a url seeds it with Token, only when the stored token is
 * non-empty, and with appVersionCode. The two- and three-argument constructors also set
 * ClientUtil's base URL to Constant.baseUrl joined with front. Callers chain addParam and then
 * call doRequest, which posts url with the params through ClientUtil and logs the address and
 * fields. The base URL is set through a static ClientUtil call, not stored here, and the one- and
 * no-argument constructors leave it unchanged.
 */
package com.brameria.horseman.enterface;

import com.brameria.horseman.Constant;
import com.loopj.android.http.RequestParams;

import steed.framework.android.client.ClientUtil;
import steed.framework.android.client.SteedHttpResponseHandler;
import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;
import steed.framework.android.util.base.PathUtil;

public class Enterface_base {

	private RequestParams requestParams = new RequestParams();
	private String url;

	/**
	 * Leaves url null and the params empty, with no Token or version field; setUrl and addParam
	 * must fill them before doRequest.
	 */
	public Enterface_base() {
	}

	public Enterface_base(String url) {
		if (!ContextUtil.getAppInfoStringSp("token").equals("")) {
			requestParams.put("Token", ContextUtil.getAppInfoStringSp("token"));
		}
		// A version name of v1.4.2 is sent as 1.4.2; every v in the name is removed.
		requestParams.put("appVersionCode", ContextUtil.getAppVersionName().replace("v", ""));
		this.url = url;
	}

	public Enterface_base(String url, String front) {
		if (!ContextUtil.getAppInfoStringSp("token").equals("")) {
			requestParams.put("Token", ContextUtil.getAppInfoStringSp("token"));
		}
		requestParams.put("appVersionCode", ContextUtil.getAppVersionName().replace("v", ""));
		ClientUtil.setBaseUrl(PathUtil.mergePath(Constant.baseUrl, front));
		this.url = url;
	}

	public Enterface_base(String url, String front, RequestParams requestParams) {

		// The caller's object receives the Token and version fields, and it is the one that gets
		// posted.
		this.requestParams = requestParams;
		if (!ContextUtil.getAppInfoStringSp("token").equals("")) {
			requestParams.put("Token", ContextUtil.getAppInfoStringSp("token"));
		}
		requestParams.put("appVersionCode", ContextUtil.getAppVersionName().replace("v", ""));
		ClientUtil.setBaseUrl(PathUtil.mergePath(Constant.baseUrl, front));
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Enterface_base addParam(String key, Object content) {
		requestParams.put(key, content);
		return this;
	}

	public void doRequest(SteedHttpResponseHandler responseHandler) {
		ClientUtil.post(url, requestParams, responseHandler, false);
		LogUtil.value("请求：" + PathUtil.mergePath(ClientUtil.getBaseUrl(), url) + "\n参数：" + requestParams.toString());
	}

	public void doRequest(SteedHttpResponseHandler responseHandler, boolean isShow) {
		ClientUtil.post(url, requestParams, responseHandler, isShow);
		LogUtil.value("请求：" + PathUtil.mergePath(ClientUtil.getBaseUrl(), url) + "\n参数：" + requestParams.toString());

	}

}
