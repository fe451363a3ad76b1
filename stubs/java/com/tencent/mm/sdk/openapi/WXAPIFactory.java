// Stand-in for the WeChat SDK (com.tencent.mm.sdk): makes the IWXAPI. It plays the WeChat app, which cannot be
// had here: a pay request is answered unpaid (errCode -2, left without paying), and the answer reaches
// <package>.wxapi.WXPayEntryActivity in its starting intent, as WeChat delivers it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /**
     * Extra of the answer intent: the errCode of a pay answer.
     */
    private static final String EXTRA_PAY_ERR_CODE = "_wxapi_payresp_errcode";
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        final Context appContext = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final Intent intent = new Intent();
                intent.setClassName(appContext, appContext.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_PAY_ERR_CODE, ERR_USER_CANCEL);
                // WeChat answers after the app's call has returned, on the app's main thread.
                new Handler(Looper.getMainLooper()).post(() -> appContext.startActivity(intent));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
