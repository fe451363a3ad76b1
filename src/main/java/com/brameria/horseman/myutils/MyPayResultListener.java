/*
 * Callback for the three outcomes of a payment: success, result pending, failure.
 */
package com.brameria.horseman.myutils;

public interface MyPayResultListener {
    void onPaySus();

    /**
     * 支付渠道正在回调支付结果
     */
    void onPayWaitForResult();

    void onPayFail();

}
