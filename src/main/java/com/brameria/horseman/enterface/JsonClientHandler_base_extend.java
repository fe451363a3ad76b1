/*
 * Reduces the old-interface handler to two callbacks: success receives the message and content
 * fields, and any network failure becomes onFailureConnected(false) plus a connection-failed
 * toast.
 */
package com.brameria.horseman.enterface;

import com.brameria.horseman.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonClientHandler_base_extend extends JsonClientHandler_base {

	public JsonClientHandler_base_extend(boolean isShow) {
		super(isShow);
	}

	public JsonClientHandler_base_extend() {
	}

	/**
	 * optString gives an empty string for a missing field, and a message containing 司机 is passed
	 * on with it replaced by 骑手.
	 */
	@Override
	public void onInterfaceSuccess(String str) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			String message = jsonObject.optString("message");
			String data = jsonObject.optString("content");

			if (message.contains("司机")) {
				String newdatastr = message.replace("司机", "骑手");
				onInterfaceSuccess(newdatastr, data);
			} else {
				onInterfaceSuccess(message, data);
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * isconnected is ignored: false is always passed on, even for the first failure in the 3 s
	 * window.
	 */
	@Override
	public void onFailureWhithNocache(Boolean isconnected) {
		this.onFailureConnected(false);
		Constant.toastShow.showShort("连接网络失败");
	}

	public void showWebFailedToast() {
		Constant.toastShow.showShort("请求网络加载失败");
	}

	public abstract void onInterfaceSuccess(String message,String data);

	public abstract void onFailureConnected(Boolean isconnected);

}
