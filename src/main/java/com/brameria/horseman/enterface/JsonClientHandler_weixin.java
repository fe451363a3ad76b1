/*
 * Turns raw HTTP results from the weixin interface into callbacks, with the same flow as
 * JsonClientHandler_jiekou. It keeps its own static lastErrorTime, so its failure window and
 * throttle are independent of the other handlers. The final onFailureWhithNocache passes true to
 * the abstract one-argument version only for the first network failure in a 3 s window. Every
 * successful body, empty included, goes unparsed to onInterfaceSucces, and no status code is
 * checked on that path.
 */
package com.brameria.horseman.enterface;

import com.brameria.horseman.Constant;
import com.brameria.horseman.utils.ShowLog;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.client.SteedHttpResponseHandler;
import steed.framework.android.util.LogUtil;
import steed.util.base.StringUtil;

public abstract class JsonClientHandler_weixin extends SteedHttpResponseHandler {
    private static long lastErrorTime = 0;

    public JsonClientHandler_weixin(boolean isShow) {
        super(isShow);
    }

    public JsonClientHandler_weixin() {
    }

    @Override
    public final void onFailureWhithNocache(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        super.onFailureWhithNocache(statusCode, headers, responseBody, error);

        String str = "";
        if (responseBody != null)
            str = StringUtil.getSystemCharacterSetString(responseBody);


        // The time is read before it is updated and moves only on a true call, so repeated
        // failures report true at most once per 3 s.
        if (lastErrorTime < new Date().getTime() - 3000) {
            onFailureWhithNocache(true);
            lastErrorTime = new Date().getTime();
        } else {
            onFailureWhithNocache(false);
        }

    }

    @Override
    public void onSuccess(Header[] headers, byte[] responseJSONObject, int code) {
        super.onSuccess(headers, responseJSONObject, code);
		String str = StringUtil.getSystemCharacterSetString(responseJSONObject);
        // The subclass callback runs before the body is logged.
        onInterfaceSucces(str);
		ShowLog.show("------------------------------------------------------------------------------------");
		ShowLog.show("onSuccess:"+str);
		ShowLog.show("-------------------------------------------------------------------------------------");
    }

    /**
     * Only logs the body; it shows nothing and calls nothing else.
     */
    public void onInterfaceFail(String str) {
		ShowLog.show("------------------------------------------------------------------------------------");
		ShowLog.show("onFailed:"+str);
		ShowLog.show("-------------------------------------------------------------------------------------");
    }

    /**
     * 不提示toast的处理方式
     *
     * @param str
     */
    public void onInterfaceFailNoToast(String str) {
        LogUtil.chengman("非0状态码json---" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String message = jsonObject.getString("message");
            // getInt throws JSONException when statusCode is missing or not numeric, as getString
            // does for a missing message, so such a body is only printed.
            if (jsonObject.getInt("statusCode") == -2 || jsonObject.getInt("statusCode") == -1) {

                if (lastErrorTime < new Date().getTime() - 1000L) {//短期内防止出现别的type的错误,一个type的连续弹框
                    lastErrorTime = new Date().getTime();
                }
                return;
            }
            // Code 10 does nothing here. Code 300 and the exact latest-version message are silent
            // as well, and every other code is toasted.
            if (jsonObject.getInt("statusCode") == 10) {
            } else if (jsonObject.getInt("statusCode") == 300 || message.equals("当前版本为最新版本")) {

            } else {

                Constant.toastShow.showShort(message);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public abstract void onInterfaceSucces(String str);

    public abstract void onFailureWhithNocache(Boolean isconnected);


}
