/*
 * Builds and posts one request to the jiekou server, in the same pattern as Enterface_base. Each
 * constructor seeds the params with Token and userId when a token is stored, serviceNo from the
 * device ID, and appVersionCode with every v removed. It then sets ClientUtil's jiekou base
 * through setBaseUrls, from Constant.jiekou joined with front. addParam adds fields, and doRequest
 * sends them through post or posts, depending on which overload is called.
 */
package com.brameria.horseman.enterface;

import android.text.TextUtils;

import com.brameria.horseman.Constant;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.MobileInfoUtil;
import com.loopj.android.http.RequestParams;

import steed.framework.android.client.ClientUtil;
import steed.framework.android.client.SteedHttpResponseHandler;
import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;
import steed.framework.android.util.base.PathUtil;

public class Enterface_jiekou {

	private RequestParams requestParams = new RequestParams();
	private String url;

	public Enterface_jiekou(String url, String front) {
		String Token = ContextUtil.getAppInfoStringSp("token");
		if (!TextUtils.isEmpty(Token)) {
			requestParams.put("Token", Token);
			// Here userId is added only together with a non-empty Token; TextUtils.isEmpty also
			// treats a null token as absent.
			requestParams.put("userId", SaveUserInfo.getCurrentUserId());
		}
		requestParams.put("serviceNo", MobileInfoUtil.getDeviceId());
		requestParams.put("appVersionCode", ContextUtil.getAppVersionName().replace("v", ""));
		ClientUtil.setBaseUrls(PathUtil.mergePath(Constant.jiekou, front));
		this.url = url;
	}

	public Enterface_jiekou(String url, String front, RequestParams requestParams) {

		this.requestParams = requestParams;
		String Token = ContextUtil.getAppInfoStringSp("token");
		if (!TextUtils.isEmpty(Token)) {
			requestParams.put("Token", Token);
		}
		// Unlike the two-argument constructor, this one adds userId on its own test, so it is sent
		// even when no token is stored.
		String userId = SaveUserInfo.getCurrentUserId();
		if (!TextUtils.isEmpty(userId)) {
			requestParams.put("userId", SaveUserInfo.getCurrentUserId());
		}

		requestParams.put("appVersionCode", ContextUtil.getAppVersionName().replace("v", ""));
		requestParams.put("serviceNo", MobileInfoUtil.getDeviceId());
		ClientUtil.setBaseUrls(PathUtil.mergePath(Constant.jiekou, front));

		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Enterface_jiekou addParam(String key, Object content) {
		requestParams.put(key, content);
		return this;
	}

	public void doRequest(SteedHttpResponseHandler responseHandler) {
		ClientUtil.post(url, requestParams, responseHandler, false);
		// The logged address joins only Constant.jiekou and url, without the front segment given
		// to the constructor.
		LogUtil.value("请求：" + PathUtil.mergePath(Constant.jiekou, url) + "\n参数：" + requestParams.toString());
	}

	public void doRequest(SteedHttpResponseHandler responseHandler, boolean isShow) {
		ClientUtil.posts(url, requestParams, responseHandler, isShow);
		LogUtil.value("请求：" + PathUtil.mergePath(Constant.jiekou, url) + "\n参数：" + requestParams.toString());

	}
}
