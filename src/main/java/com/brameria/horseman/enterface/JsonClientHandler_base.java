/*
 * Turns raw HTTP results from the old interface into callbacks. Network failures go through the
 * final onFailureWhithNocache, which passes true to the abstract one-argument version only for the
 * first failure in a 3 s window. A successful body is decoded, logged and parsed as JSON.
 * statusCode 0 goes to onInterfaceSuccess; other codes are toasted or acted on by onInterfaceFail
 * or onInterfaceFailNoToast. One static timestamp is shared by the failure window and the 1 s
 * toast throttle.
 */
package com.brameria.horseman.enterface;

import com.brameria.horseman.Constant;
import com.brameria.horseman.myutils.OutToken;
import com.brameria.horseman.utils.ShowLog;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.client.SteedHttpResponseHandler;
import steed.framework.android.util.LogUtil;
import steed.util.base.StringUtil;

/**
 * Handles responses from the old interface. A body counts as success only when it is JSON with
 * statusCode 0; any other code goes to a subclass's own onInterfaceFailNoToast, else to onInterfaceFail.
 */
public abstract class JsonClientHandler_base extends SteedHttpResponseHandler {
    /**
     * Milliseconds since the epoch of the last counted failure or toast. It is static, so every
     * handler of this class and its subclasses shares it. Example: a failure at 10,000 ms stores
     * 10,000. Another at 11,500 gets false, since 10,000 is not below 8,500. One at 13,500 gets
     * true.
     */
    private static long lastErrorTime = 0;

    public JsonClientHandler_base(boolean isShow) {
        super(isShow);
    }

    public JsonClientHandler_base() {
    }

    @Override
    public final void onFailureWhithNocache(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailureWhithNocache(statusCode, headers, responseBody, error);

        String str = "";
        if (responseBody != null)
            str = StringUtil.getSystemCharacterSetString(responseBody);

        // The flag is computed before lastErrorTime is updated, and the time moves only on a true
        // call, so a steady stream of failures reports true at most once per 3 s.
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

        ShowLog.show("------------------------------------------------------------------------------------");
        ShowLog.show("接收老接口:" + str);
        ShowLog.show("-------------------------------------------------------------------------------------");
        // An empty body is reported as a failure, and its toast is shown last.
        if (StringUtil.isStringEmpty(str)) {
            onFailureWhithNocache(false);
            Constant.toastShow.showShort("数据异常，返回数据为空！");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            // optInt returns 0 when statusCode is missing or not numeric, so such a body is
            // treated as success.
            int statusCode = jsonObject.optInt("statusCode");
            if (statusCode == 0) {// 成功
                onInterfaceSuccess(str);
            } else if (getClass().getMethod("onInterfaceFailNoToast", String.class).getDeclaringClass() != JsonClientHandler_base.class) {
                onInterfaceFailNoToast(str);
            } else {
                onInterfaceFail(str);
            }

        } catch (JSONException | NoSuchMethodException e) {
            // A body that is not JSON is logged and reported as a failure.
            e.printStackTrace();
            LogUtil.value("json解析异常异常异常异常异常" + str);
            onFailureWhithNocache(false);
        }
    }

    /**
     * Default handling of a non-zero statusCode. Codes -1 and -2 show a network-unstable toast at
     * most once per second. Code 10 hands over to OutToken, 300 shows a fixed error toast, and any
     * other code shows the server message.
     */
    public void onInterfaceFail(String str) {
        LogUtil.chengman("非0状态码json" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            int statusCode = jsonObject.optInt("statusCode");
            if (statusCode == -2 || statusCode == -1) {
                // Shares lastErrorTime with the 3 s failure window, so a network failure in the
                // last second also suppresses this toast.
                if (lastErrorTime < new Date().getTime() - 1000L) {
                    lastErrorTime = new Date().getTime();
                    Constant.toastShow.showLong("网络不稳定,请稍后再试");
                }
                return;
            }
            if (statusCode == 10) {
                OutToken.outTimeTokenDeal();
                return;
            }
            if (statusCode == 300) {
                Constant.toastShow.showShort("系统出错了！");
                return;
            } else {

                String message = jsonObject.optString("message");

                // A message containing 司机 is shown with it replaced by 骑手, except the one exact
                // message matched here, which is shown unchanged.
                if (message.contains("司机")) {
                    if (message.equals("你还没有填写司机信息!")) {
                        Constant.toastShow.showShort("" + message);
                    } else {
                        String newdatastr = message.replace("司机", "骑手");
                        Constant.toastShow.showShort("" + newdatastr);
                    }
                } else {
                    Constant.toastShow.showShort("" + message);
                }
                return;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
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
            String message = jsonObject.optString("message");
            int statusCode = jsonObject.optInt("statusCode");
            // Codes -1 and -2 show nothing here. They only refresh lastErrorTime when it is over 1
            // s old, which also holds back the next true failure flag.
            if (statusCode == -2 || statusCode == -1) {
                if (lastErrorTime < new Date().getTime() - 1000L) {// 短期内防止出现别的type的错误,一个type的连续弹框
                    lastErrorTime = new Date().getTime();
                }
                return;
            }
            if (statusCode == 10) {
                OutToken.outTimeTokenDeal();
                return;
            }
            // Code 300 and the exact latest-version message are silent; every other code is still
            // shown as a short toast.
            if (statusCode == 300 || message.equals("当前版本为最新版本")) {
                return;
            } else {
                Constant.toastShow.showShort(message);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the whole response body when statusCode is 0 or absent.
     */
    public abstract void onInterfaceSuccess(String str);

    /**
     * Receives true for the first failure in a 3 s window and false for later ones and for a body
     * that is empty or not JSON.
     */
    public abstract void onFailureWhithNocache(Boolean isconnected);


}
