// Stand-in for the Alipay SDK (com.alipay.sdk): the pay call. Alipay cannot be had here, so every order comes
// back unpaid, with the result string Alipay gives for an order the payer left (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks until the payer is done, so it is called off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
