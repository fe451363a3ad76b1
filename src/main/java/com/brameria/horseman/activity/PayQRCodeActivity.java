/*
 * Shows a payment QR code for one order and waits for the payment to arrive. onCreate reads the
 * order id, price, title and the two payment-code strings from the intent, draws the WeChat code
 * and starts a timer that polls the order status on the server. The radio buttons redraw the code
 * for the chosen channel on a worker thread, and the result is applied on the UI thread only if
 * that channel is still chosen. Status "10" from polling, or a press of the submit button, leads
 * to jumpToSignFor, which opens the sign-for screen with the same order id and price and finishes
 * this one.
 */
package com.brameria.horseman.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.BitmapUtil;

import java.util.Timer;
import java.util.TimerTask;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.util.ToastUtil;

public class PayQRCodeActivity extends BaseActivity {

    @BindView(R.id.menu_front)
    TextView menuFront;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.menu_tv)
    TextView menuTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radioAli)
    RadioButton radioAli;
    @BindView(R.id.radioWX)
    RadioButton radioWX;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;

    private String title = "";
    private String orderId = "";
    /**
     * Raw contents encoded into the QR image for each channel; null if the intent lacks the extra.
     */
    private String wxCode;
    private String aliCode;
    private String allPrice = "";
    /**
     * Non-null while polling runs; set to null once status "10" is seen.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qrcode);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because installing the click listener makes the button
        // clickable again; this keeps it disabled until payment is seen.
        btnSubmit.setClickable(false);
        // Runs after bind because it writes tvTotalMoney, and before the toolbar setup, which uses
        // title.
        getIntentData();
        ToolBarUtil.initToolbarSystemBackRightText(this, title, true,
                false, "", R.anim.tran_pre_in, R.anim.tran_pre_out);

        radioAli.setChecked(true);
        // The encoder posts its bitmap to the UI thread, so it is applied only after onCreate
        // returns; by then radioWX is checked and the WeChat image passes the check in
        // createQrCode.
        createQrCode(wxCode, 1);
        radioWX.setChecked(true);
        postTimerTask();
    }

    private void postTimerTask() {
        timer = new Timer();
        // First poll after 1000 ms, then every 5000 ms, with getStatus called on the Timer's own
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getStatus();
            }
        }, 1000, 5000);
    }

    private void getStatus() {
        new Enterface_base("getOrderStatusCode.act", "/client/houseman/")
                .addParam("orderId",orderId)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        try {
                            JSONObject jsonObject = new JSONObject(contentJson);
                            // For any user type but "5" the shown total is refreshed, e.g.
                            // allPrice "30" gives "¥30"; the allPrice field is not changed, so the
                            // sign-for screen still gets the intent's price.
                            if(!SaveUserInfo.getCurrentUserType().equals("5")){
                                tvTotalMoney.setText("¥"+jsonObject.optString("allPrice"));
                            }
                            // Only status "10" ends polling; any other status leaves the timer
                            // running.
                            if(jsonObject.optString("orderStatus").equals("10")){
                                btnSubmit.setClickable(true);
                                btnSubmit.setBackgroundColor(ContextCompat.getColor(PayQRCodeActivity.this,R.color.text_color_blue));
                                jumpToSignFor();
                                if(timer!=null){
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailureConnected(Boolean isNetSai) {

                    }

                    @Override
                    public void onInterfaceFailNoToast(String message) {
                        super.onInterfaceFailNoToast(message);
                    }
                });
    }

    private void jumpToSignFor() {
        ToastUtil.shortToast(this,"用户已支付成功！");
        Intent intent = new Intent(PayQRCodeActivity.this,SignForActivity.class);
        intent.putExtra(Constant.ORDER_ID_KEY, orderId);
        intent.putExtra(Constant.PAY_TYPE_KEY, "1");
        // The sign screen's title follows this screen's receiver, so a first receiver leads on to the second.
        intent.putExtra(Constant.TITLE_KEY, "第一个货物付款".equals(title) ? "签收第一个货物"
                : "第二个货物付款".equals(title) ? "签收第二个货物" : "签收");
        intent.putExtra("allPrice",allPrice);
        startActivity(intent);
        // Finishing removes this screen, so going back from the sign-for screen does not return to
        // the QR code.
        finish();
    }

    private void getIntentData() {
        title = getIntent().getStringExtra(Constant.TITLE_KEY);
        orderId = getIntent().getStringExtra("orderId");
        wxCode = getIntent().getStringExtra(Constant.WX_CODE_KEY);
        aliCode = getIntent().getStringExtra(Constant.ALI_CODE_KEY);
        allPrice = getIntent().getStringExtra("allPrice");
        // Same user-type rule as in getStatus: type "5" never sees the total.
        if(!SaveUserInfo.getCurrentUserType().equals("5")){
            tvTotalMoney.setText("¥"+allPrice);
        }
    }

    @OnClick({R.id.btn_submit, R.id.radioWX,R.id.radioAli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                paySus();
                break;
            case R.id.radioWX:
                // Type 1 selects the WeChat centre image, type 0 the Alipay one.
                createQrCode(wxCode, 1);
                break;
            case R.id.radioAli:
                createQrCode(aliCode, 0);
                break;
        }
    }

    private void createQrCode(String content, int paymentType) {
        // INVISIBLE hides the previous code but keeps its space in the layout until the new bitmap
        // is ready.
        ivQrcode.setVisibility(View.INVISIBLE);
        int picture = 0;
        if (paymentType == 0) {
            picture = R.mipmap.zfb_qr_center;
        } else if (paymentType == 1) {
            picture = R.mipmap.wx_qr_center;
        }
        // A final copy is needed because picture is reassigned above and so cannot be captured by
        // the anonymous Runnable.
        final int finalPicture = picture;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding runs off the UI thread: a 400-pixel code in black with the chosen
                // drawable drawn as its centre logo.
                final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(content, 400,
                        getResources().getColor(R.color.black), BitmapUtil.drawableToBitmap(PayQRCodeActivity.this, finalPicture));
                // The ImageView is touched only from the UI thread.
                PayQRCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A code encoded for a channel that is no longer selected is dropped.
                        if (radioWX.isChecked() == (paymentType == 1)) {
                            ivQrcode.setVisibility(View.VISIBLE);
                            ivQrcode.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private void paySus() {
        // The button path opens the sign-for screen directly, without checking the order status
        // again.
        jumpToSignFor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer may already be null here after status "10" cancelled it.
        if(timer!=null){
            timer.cancel();
        }
    }
}
