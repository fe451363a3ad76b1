/*
 * Builds and posts one request like Enterface_base, seeding the params with Token when a token is
 * stored and with appVersionCode with every v removed. Only the three-argument constructor targets
 * the weixin server: it sets ClientUtil's base through setBaseUrles from Constant.weixin joined
 * with front, and logs that address. The two-argument constructor sets the ordinary base URL from
 * Constant.baseUrl instead. doRequest with isShow posts through ClientUtil.post_weixin, and the
 * one-argument doRequest posts through ClientUtil.post.
 */
package com.brameria.horseman.enterface;

import com.brameria.horseman.Constant;
import com.brameria.horseman.utils.ShowLog;
import com.loopj.android.http.RequestParams;

import steed.framework.android.client.ClientUtil;
import steed.framework.android.client.SteedHttpResponseHandler;
import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.LogUtil;
import steed.framework.android.util.base.PathUtil;

public class Enterface_weixin {

	private RequestParams requestParams = new RequestParams();
	private String url;

	/**
	 * Leaves url null and adds no default fields; setUrl and addParam supply them.
	 */
	public Enterface_weixin() {
	}

	public Enterface_weixin(String url) {
		if (!ContextUtil.getAppInfoStringSp("token").equals("")) {
			requestParams.put("Token", ContextUtil.getAppInfoStringSp("token"));
		}
		requestParams.put("appVersionCode", ContextUtil.getAppVersionName().replace("v", ""));
		this.url = url;
	}

	public Enterface_weixin(String url, String front) {
		if (!ContextUtil.getAppInfoStringSp("token").equals("")) {
			requestParams.put("Token", ContextUtil.getAppInfoStringSp("token"));
		}
		requestParams.put("appVersionCode", ContextUtil.getAppVersionName().replace("v", ""));
		ClientUtil.setBaseUrl(PathUtil.mergePath(Constant.baseUrl, front));
		this.url = url;
	}

	/**
	 * Uses the caller's RequestParams as the body, so the Token and version fields are put into
	 * that object.
	 */
	public Enterface_weixin(String url, String front, RequestParams requestParams) {

		this.requestParams = requestParams;
		if (!ContextUtil.getAppInfoStringSp("token").equals("")) {
			requestParams.put("Token", ContextUtil.getAppInfoStringSp("token"));
		}
		requestParams.put("appVersionCode", ContextUtil.getAppVersionName().replace("v", ""));
		ClientUtil.setBaseUrles(PathUtil.mergePath(Constant.weixin, front));
		ShowLog.show("pppppppppppppppppppppppppp===="+PathUtil.mergePath(Constant.weixin, front));
		ShowLog.show("pppppppppppppppppppppppppp===1111111111111111111="+ClientUtil.getBaseUrles());
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Enterface_weixin addParam(String key, Object content) {
		requestParams.put(key, content);
		return this;
	}

	public void doRequest(SteedHttpResponseHandler responseHandler) {
		ClientUtil.post(url, requestParams, responseHandler, false);
		LogUtil.value("请求：" + PathUtil.mergePath(ClientUtil.getBaseUrl(), url) + "\n参数：" + requestParams.toString());
	}

	/**
	 * The log joins ClientUtil.getBaseUrl with url, not the weixin base set by the three-argument
	 * constructor.
	 */
	public void doRequest(SteedHttpResponseHandler responseHandler, boolean isShow) {
		ClientUtil.post_weixin(url, requestParams, responseHandler, isShow);
		LogUtil.value("请求：" + PathUtil.mergePath(ClientUtil.getBaseUrl(), url) + "\n参数：" + requestParams.toString());

	}
}
