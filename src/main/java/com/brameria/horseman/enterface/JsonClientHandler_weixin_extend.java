/*
 * Turns the raw JSON reply callback into a parsed-object callback: the string is parsed, handed to
 * onInterfaceSuccess, and a responseCode of -111 then triggers OutToken.outTimeTokenDeal.
 * Malformed JSON and failures without cache both end in onFailureConnected(false).
 */
package com.brameria.horseman.enterface;

import com.brameria.horseman.Constant;
import com.brameria.horseman.myutils.OutToken;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonClientHandler_weixin_extend extends JsonClientHandler_jiekou {

	public JsonClientHandler_weixin_extend(boolean isShow) {
		super(isShow);
	}


	public JsonClientHandler_weixin_extend() {
		super();
	}

	@Override
	public void onInterfaceSucces(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			onInterfaceSuccess(jsonObject);
			// The check runs after the subclass callback, so the subclass still gets the object
			// when the code is -111; a missing responseCode reads as 0 through optInt.
			if(jsonObject.optInt("responseCode")==-111){
				OutToken.outTimeTokenDeal();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onFailureConnected(false);
		}
	}
	
	/**
	 * 上面返回成功完成解析之后再回调
	 * @param jsonObject
	 */
	public abstract void onInterfaceSuccess( JSONObject jsonObject);

	
	
	/**
	 * 连接服务器失败
	 */
	public abstract void onFailureConnected(Boolean isconnected) ;
	
	

	@Override
	public void onFailureWhithNocache(Boolean isconnected) {
		// This always passes false, whatever isconnected is.
		onFailureConnected(false);
		Constant.toastShow.showShort("连接网络失败");
	}
	
	public void showWebFailedToast(){
		Constant.toastShow.showShort("请求网络加载失败");
	}
	

}
