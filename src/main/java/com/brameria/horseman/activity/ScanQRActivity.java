/*
 * Shows a payment QR code for an order and polls the server until the order is paid. onCreate
 * binds the views and reads the URL, order id, price and payment type from the launching intent.
 * It then starts a Handler runnable that reschedules itself every 15 seconds and asks the server
 * for the order status. Encoding runs on a worker thread, and the bitmap is posted back to the UI
 * thread. The first nonzero paymentStatus opens ServerFinishActivity with the total price and
 * stops the loop, and leaving by the toolbar, the back key or destruction also removes the
 * runnable.
 */
package com.brameria.horseman.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.utils.BitmapUtil;
import com.brameria.horseman.utils.ShowLog;

import java.io.File;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码页面
 */

public class ScanQRActivity extends BaseActivity {

    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    private String qrUrl;
    private String orderId;
    private String allPrice;
    private File signFile;
    private Handler handler;
    private Runnable runnable;
    /**
     * getData replaces this default with the intent's paymentType extra. Any value other than the
     * two names checked in createQrCode keeps the hulian logo and the layout's own prompt text.
     */
    private String paymentType = "互联";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "扫码收钱", R.mipmap.icon_back);
        // getData also starts QR encoding and writes textView, so ButterKnife must have bound the
        // views before this call.
        getData();//获取数据

        handler = new Handler();
        runnable = new Runnable() {
            // The next poll is queued before the request is sent, so the loop keeps going whether
            // or not a response arrives. The first run happens at once through handler.post below.
            public void run() {
                //每15秒查询一次支付状态
                handler.postDelayed(this, 15 * 1000);

                getStatus();

            }
        };
        handler.post(runnable);//启动
    }

    /**
     * Any paymentStatus other than "0" counts as paid. A connection failure only shows a toast and
     * leaves the polling loop running.
     */
    private void getStatus() {

        //"paymentStatus":"0"表示未支付
        new Enterface_base("getOrderStatusCode.act", "/client/houseman/")
                .addParam("orderId", orderId)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean isConnect) {
                        super.showWebFailedToast();
                    }

                    @Override
                    public void onInterfaceSuccess(String message, String data) {
                        try {

                            // Non-JSON data or a missing paymentStatus key throws JSONException,
                            // which is caught below, so that poll is ignored and the next one
                            // still comes.
                            if (!(new JSONObject(data).getString("paymentStatus")).equals("0")) {
                                ShowLog.show("用户已支付成功！");
                                Intent intent = new Intent(ScanQRActivity.this, ServerFinishActivity.class);
                                intent.putExtra("allPrice", allPrice);
                                intent.putExtra("message", "签收");
                                startActivity(intent);
                                finish();
                                // removeCallbacks also drops the already queued next run, so no
                                // further status query is sent after payment.
                                handler.removeCallbacks(runnable);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //获取数据
    private void getData() {
        if (getIntent() == null) {
            return;
        }
        qrUrl = getIntent().getStringExtra("QRUrl");
        orderId = getIntent().getStringExtra("orderId");
        allPrice = getIntent().getStringExtra("allPrice");
        signFile = (File) getIntent().getSerializableExtra("signfile");
        paymentType = getIntent().getStringExtra("paymentType");
        createQrCode(qrUrl);
    }


    //生成二维码
    private void createQrCode(final String content) {
        // Example: paymentType "微信" picks wx_qr_center and the WeChat prompt, while "互联" or any
        // other value keeps ic_hulian and leaves textView unchanged.
        int logodra = R.mipmap.ic_hulian;
        if (paymentType.equals("支付宝")) {
            logodra = R.mipmap.zfb_qr_center;
            textView.setText("请用支付宝扫描二维码支付");
        } else if (paymentType.equals("微信")) {
            logodra = R.mipmap.wx_qr_center;
            textView.setText("请用微信扫描二维码支付");
        }

        // Hidden until the new bitmap arrives, so regenerating never leaves the previous code
        // visible while encoding runs.
        imageView.setVisibility(View.INVISIBLE);
        final int finalLogodra = logodra;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Encodes content at size 400 in black with the chosen drawable as the center
                // logo. The work runs on this thread so the UI is not blocked.
                final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content, 400, getResources().getColor(R.color.black), BitmapUtil.drawableToBitmap(ScanQRActivity.this, finalLogodra));
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(bitmap);
                    }

                });
            }
        }).start();
    }


    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    @OnClick({R.id.menu_front, R.id.btn_get_qrcode_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_front:
                //返回
                handler.removeCallbacks(runnable);
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.btn_get_qrcode_again:
                getQRCodeAgain();
                break;
            default:
                break;

        }
    }

    //重新获取二维码
    private void getQRCodeAgain() {
        // Re-encodes the same qrUrl taken from the intent; no new URL is requested.
        createQrCode(qrUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves like the toolbar back button: it stops polling, finishes, and plays the same
        // reverse transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(runnable);
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling however the screen ends (rotation, the system), not only by back or payment.
        handler.removeCallbacks(runnable);
    }


}
