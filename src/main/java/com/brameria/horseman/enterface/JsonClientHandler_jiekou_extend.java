/*
 * Parses each jiekou response body into a JSONObject for the subclass, and turns network failures
 * into onFailureConnected(false) with a connection-failed toast.
 */
package com.brameria.horseman.enterface;

import com.brameria.horseman.Constant;
import com.brameria.horseman.myutils.OutToken;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonClientHandler_jiekou_extend extends JsonClientHandler_jiekou {

    public JsonClientHandler_jiekou_extend(boolean isShow) {
        super(isShow);
    }

    public JsonClientHandler_jiekou_extend() {
    }

    /**
     * A body that is not JSON is printed and reported to the subclass as a failure.
     */
    @Override
    public void onInterfaceSucces(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            onInterfaceSuccess(jsonObject);
            // Token expiry is handled after the subclass has processed the response. optInt gives
            // 0 for a missing responseCode, so only an explicit -111 triggers it.
            if (jsonObject.optInt("responseCode")==-111){
                OutToken.outTimeTokenDeal();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            this.onFailureConnected(false);
        }
    }

    /**
     * isconnected is ignored, so the subclass never sees true.
     */
    @Override
    public void onFailureWhithNocache(Boolean isconnected) {
        this.onFailureConnected(false);
        Constant.toastShow.showShort("连接网络失败");
    }

    public void showWebFailedToast() {
        Constant.toastShow.showShort("请求网络加载失败");
    }

    public abstract void onInterfaceSuccess(JSONObject jObject);

    public abstract void onFailureConnected(Boolean isconnected);

}
