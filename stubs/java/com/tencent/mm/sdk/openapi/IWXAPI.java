// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the app's handle on WeChat. WeChat cannot be had here,
// so every payment answers unpaid (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * Hands the request over; true means it was handed over, not that it succeeded.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's answer from the intent that started the app's wxapi activity and passes it to
     * the handler. False when the intent carries no answer.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
