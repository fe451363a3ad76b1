package com.brameria.horseman.myutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order string from the server with Alipay and reports the outcome to the listener on the
 * main thread.
 */
public class AliPayEngin {
    /**
     * resultStatus values of Alipay's result string; any other value is a failure.
     */
    private static final String RESULT_SUCCESS = "9000";
    private static final String RESULT_WAIT = "8000";

    private MyPayResultListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AliPayEngin(MyPayResultListener listener) {
        this.listener = listener;
    }

    public void aliPay(final String payInfo, final Activity activity) {
        // The pay call blocks until the payer leaves Alipay, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                final String resultStatus = getResultStatus(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RESULT_SUCCESS.equals(resultStatus)) {
                            listener.onPaySus();
                        } else if (RESULT_WAIT.equals(resultStatus)) {
                            listener.onPayWaitForResult();
                        } else {
                            listener.onPayFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the value between the braces of "resultStatus={...}"; "" when it is absent.
     */
    private static String getResultStatus(String result) {
        String key = "resultStatus={";
        int start = result.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = result.indexOf("}", start);
        return end < 0 ? "" : result.substring(start, end);
    }
}
