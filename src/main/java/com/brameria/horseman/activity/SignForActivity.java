/*
 * Shows the signing screen used once a delivery arrives: the customer draws a signature, the fee
 * breakdown and payment method are displayed, and one button submits. onCreate binds the views,
 * reads the order id, pay type, price and title from the launching intent, and hooks the Signature
 * callbacks that set isPaint and capture a scaled bitmap. Tapping the main button saves that
 * bitmap to a file. Depending on the button text, it then either confirms the signature with the
 * server and moves on to route navigation or the finish screen, or asks the server for a payment
 * link and opens the QR screen. The back arrow and the back key both post a Finisher event before
 * closing.
 */
package com.brameria.horseman.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.MyApplication;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.h5.H5Activity;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.bean.Finisher;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.v2.eventbus.EventBusManager;
import com.brameria.horseman.widget.signature.views.Signature;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.util.LogUtil;
import steed.framework.android.util.ToastUtil;
import steed.framework.android.util.base.BitmapUtil;
import steed.framework.android.util.base.FileUtil;
import steed.util.base.StringUtil;

/**
 * 签收界面，快件送达后，司机请求客户签收
 */
public class SignForActivity extends BaseActivity {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_start_price)
    TextView tvStartPrice;  //起步价
    @BindView(R.id.tv_mileage_price)
    TextView tvMileagePrice;  //公里费
    @BindView(R.id.tvFloatFee)
    TextView tvFloatFee;  //货值费
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;  //服务费
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;  //全部费用
    @BindView(R.id.btn_collect_money)
    Button btnCollectMoney;  //收款按钮
    @BindView(R.id.tv_paint_view_msg)
    TextView tvPaintViewMsg;
    @BindView(R.id.fl_paint_view)
    FrameLayout flPaintView;
    @BindView(R.id.tvSmallFee)
    TextView tvSmallFee;  //角色费用
    @BindView(R.id.tvNightFee)
    TextView tvNightFee;  //夜间费用
    @BindView(R.id.rbn_pay_weixin)
    RadioButton rbnPayWeixin;  //微信支付按钮
    @BindView(R.id.rbn_pay_zhifubao)
    RadioButton rbnPayZhifubao;  //支付宝支付按钮
    @BindView(R.id.rbn_pay_balance)
    RadioButton rbnPayBalance;  //余额支付按钮
    //签名管理类
    @BindView(R.id.signature)
    Signature mSignature;
    @BindView(R.id.tv_paint_reset)
    TextView tvPaintReset;  //签名重置按钮
    /**
     * Gate for submitting: set to true by the Signature callbacks and to false only by the reset
     * button. Both submit branches refuse to send while it is false.
     */
    private boolean isPaint = false;  //标记是否手写签名
    /**
     * Latest signature image, replaced on every onSigned callback; it is the bitmap written to
     * file when the button is pressed.
     */
    private Bitmap bitmap;  //手写签名图片

    /**
     * Replaced by the intent's title when that is nonempty. It is later sent to
     * ServerFinishActivity as its message.
     */
    private String title = "签收";  //订单状态描述
    /**
     * Decides the main button text. It keeps "签收" unless a nonempty title arrives.
     */
    private String describe = "签收";  //SignForActivity的头部title的描述

    private String orderId;  //订单id
    private String payType;  //支付方式
    private String paymentType;
    /**
     * Passed through unchanged from the launching intent to whichever screen comes next after
     * signing.
     */
    private String allPrice = "";  //接口返回的订单总金额
    /**
     * Assigned only on the signature-confirmation path; collectMoney forwards whatever it holds to
     * the QR screen.
     */
    private File signFile;

    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.llStartFee)
    LinearLayout llStartFee;
    @BindView(R.id.llMileFee)
    LinearLayout llMileFee;
    @BindView(R.id.llNightFee)
    LinearLayout llNightFee;
    @BindView(R.id.llFloatFee)
    LinearLayout llFloatFee;
    @BindView(R.id.llSmallFee)
    LinearLayout llSmallFee;
    @BindView(R.id.llServiceFee)
    LinearLayout llServiceFee;
    @BindView(R.id.radio_group_select_pay_methor)
    RadioGroup radioGroupSelectPayMethor;
    private String rewardMoney;  //角色费
    private String nightCharge;  //晚间费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_for);
        // Binding must come before initIntentData, which writes the text of btnCollectMoney.
        ButterKnife.bind(this);
        initIntentData();  //intent数据
        //手写签名监听
        mSignature.setOnSignedListener(new Signature.OnSignedListener() {
            @Override
            public void onStartSigning() {
                // The first stroke marks the signature as present and reveals the reset control.
                isPaint = true;
                tvPaintReset.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSigned() {
                // Each finished signature replaces the stored bitmap with a copy passed through
                // BitmapUtil.zoomImage with 100.0 by 100.0.
                bitmap = mSignature.getSignatureBitmap();
                bitmap = BitmapUtil.zoomImage(bitmap, 100.0, 100.0);
                tvPaintReset.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClear() {
                isPaint = true;
            }
        });
    }

    /**
     * 获取数据
     */
    private void initIntentData() {
        // Each of these extras is null when the launching intent did not supply it.
        orderId = getIntent().getStringExtra("orderId");
        payType = getIntent().getStringExtra("payType");
        allPrice = getIntent().getStringExtra("allPrice");
        LogUtil.value("签收页面allPrice：" + allPrice);
        title = getIntent().getStringExtra(Constant.TITLE_KEY);
        // A nonempty title replaces the default "签收" both in the toolbar and in describe.
        if (!StringUtil.isStringEmpty(title)) {
            ToolBarUtil.initToolbarLeftSystem(this, title, R.mipmap.icon_back);
            describe = title;
        } else {
            ToolBarUtil.initToolbarLeftSystem(this, "签收", R.mipmap.icon_back);
        }
        // The button text follows describe: "签收" or "签收第二个货物" gives "签收成功", and any other title
        // gives "签收成功 前往下个收货地点". confirmSign compares against that exact text to decide whether to
        // navigate to a further stop.
        if (describe.equals("签收") || describe.equals("签收第二个货物")) {
            btnCollectMoney.setText("签收成功");
        } else {
            btnCollectMoney.setText("签收成功 前往下个收货地点");
        }
    }

    private void getData() {
        if (getIntent() != null) {
            // Reads the same order values from a nested "bundle" extra instead of top-level
            // extras, and also takes paymentType from it.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            title = bundle.getString(Constant.TITLE_KEY);
            tvAllPrice.setText(bundle.getString("allPrice") + "元");
            orderId = bundle.getString("orderId");
            payType = bundle.getString("payType");
            LogUtil.value("支付页面payType:" + payType);
            paymentType = bundle.getString("paymentType");
            if (!StringUtil.isStringEmpty(title)) {
                ToolBarUtil.initToolbarLeftSystem(this, title, R.mipmap.icon_back);
                describe = title;
            } else {
                ToolBarUtil.initToolbarLeftSystem(this, "签收", R.mipmap.icon_back);
            }
            // For pay type "寄付" or "0", paymentType "1", "2" or "3" selects balance, WeChat or
            // Alipay. Only that radio button stays visible, checked and unclickable, so the method
            // is shown but cannot be changed. Any other value leaves the buttons as laid out.
            if (payType.equals("寄付") || payType.equals("0")) {
                if (paymentType.equals("1")) {
                    rbnPayBalance.setChecked(true);
                    rbnPayBalance.setVisibility(View.VISIBLE);
                    rbnPayWeixin.setVisibility(View.GONE);
                    rbnPayZhifubao.setVisibility(View.GONE);
                    rbnPayBalance.setClickable(false);
                } else if (paymentType.equals("2")) {
                    rbnPayWeixin.setChecked(true);
                    rbnPayBalance.setVisibility(View.GONE);
                    rbnPayWeixin.setVisibility(View.VISIBLE);
                    rbnPayZhifubao.setVisibility(View.GONE);
                    rbnPayWeixin.setClickable(false);
                } else if (paymentType.equals("3")) {
                    rbnPayZhifubao.setChecked(true);
                    rbnPayBalance.setVisibility(View.GONE);
                    rbnPayWeixin.setVisibility(View.GONE);
                    rbnPayZhifubao.setVisibility(View.VISIBLE);
                    rbnPayZhifubao.setClickable(false);
                }

                if (describe.equals("签收") || describe.equals("签收第二个货物")) {
                    btnCollectMoney.setText("签收成功");
                } else {
                    btnCollectMoney.setText("签收成功前往下个收货地点");
                }
            }
        }
    }

    /**
     * 获取加价、夜间费和角色费用
     */
    private void getFee() {
        // Requests the order's fee breakdown from "gatNewHering.act". A successful reply fills
        // each fee row and locks the payment method, and either kind of failure hides the fee
        // panel.
        new Enterface_base("gatNewHering.act", "/client/houseman/")
                .addParam("orderId", orderId)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        // A connection failure hides the fee panel. For "寄付" or "0" orders it also
                        // hides the payment choice, because no paymentType is known.
                        super.showWebFailedToast();
                        //没有获取到费用，隐藏费用信息栏
                        llFee.setVisibility(View.GONE);
                        if (payType.equals("寄付") || payType.equals("0")) {
                            radioGroupSelectPayMethor.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        try {
                            JSONObject jsonObject = new JSONObject(contentJson);
                            // optString returns "" for an absent key, so a missing fee reaches
                            // showDetail empty and its row is hidden.
                            String startPrice = jsonObject.optString("startingPrice");  //起步价
                            String mileageFee = jsonObject.optString("mileageFee");  //里程费
                            String valueFee = jsonObject.optString("valueFee");  //货值费用
                            String serviceCharge = jsonObject.optString("serviceCharge");  //服务费
                            String nightCharge = jsonObject.optString("nightCharge");  //夜间费用
                            String rewardMoney = jsonObject.optString("rewardMoney");  //角色费用
                            showDetail(startPrice, llStartFee, tvStartPrice);  //显示起步价的值
                            showDetail(mileageFee, llMileFee, tvMileagePrice);  //显示里程费的值
                            showDetail(valueFee, llFloatFee, tvFloatFee);  //显示货值费用的值
                            showDetail(serviceCharge, llServiceFee, tvServiceCharge);  //显示服务费的值
                            showDetail(nightCharge, llNightFee, tvNightFee);  //显示夜间费用的值
                            showDetail(rewardMoney, llSmallFee, tvSmallFee);  //显示角色费用的值

                            // The total shown here comes from the reply, not from the allPrice
                            // field read from the intent.
                            tvAllPrice.setText(jsonObject.optString("allPrice") + "元");
                            LogUtil.value("支付页面payType:" + payType);
                            //paymentType = 1余额  2微信  3支付宝
                            paymentType = jsonObject.optString("paymentType");
                            // A "寄付" or "0" order whose reply has no paymentType gets its radio
                            // group hidden. The branch below then matches none of "1" to "3".
                            if ((payType.equals("寄付") || payType.equals("0")) && StringUtil.isStringEmpty(paymentType)) {
                                radioGroupSelectPayMethor.setVisibility(View.GONE);
                            }
                            if (payType.equals("寄付") || payType.equals("0")) {
                                if (paymentType.equals("1")) {
                                    rbnPayBalance.setChecked(true);
                                    rbnPayBalance.setVisibility(View.VISIBLE);
                                    rbnPayWeixin.setVisibility(View.GONE);
                                    rbnPayZhifubao.setVisibility(View.GONE);
                                    rbnPayBalance.setClickable(false);
                                } else if (paymentType.equals("2")) {
                                    rbnPayWeixin.setChecked(true);
                                    rbnPayBalance.setVisibility(View.GONE);
                                    rbnPayWeixin.setVisibility(View.VISIBLE);
                                    rbnPayZhifubao.setVisibility(View.GONE);
                                    rbnPayWeixin.setClickable(false);
                                } else if (paymentType.equals("3")) {
                                    rbnPayZhifubao.setChecked(true);
                                    rbnPayBalance.setVisibility(View.GONE);
                                    rbnPayWeixin.setVisibility(View.GONE);
                                    rbnPayZhifubao.setVisibility(View.VISIBLE);
                                    rbnPayZhifubao.setClickable(false);
                                }
                            }

                            // The panel is revealed only after every row is set. A JSONException
                            // skips this line, leaving the panel's visibility unchanged.
                            llFee.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterfaceFail(String json) {
                        //接口请求失败，隐藏费用框
                        super.onInterfaceFail(json);
                        llFee.setVisibility(View.GONE);
                        if (payType.equals("寄付") || payType.equals("0")) {
                            radioGroupSelectPayMethor.setVisibility(View.GONE);
                        }
                    }
                }, true);

    }

    /**
     * 显示每个费用的详细信息
     */
    private void showDetail(String price, LinearLayout llPrice, TextView tvPrice) {
        // A nonempty price is shown as "<price>元" and its row made visible. The next check hides
        // the row again for "", "0" or "0.0". So "12.5" shows "12.5元" while "0.0" hides the row,
        // and "0.00" still shows because only those two zero spellings are checked.
        if (!StringUtil.isStringEmpty(price)) {
            LogUtil.value("费用" + price);
            tvPrice.setText(price + "元");
            llPrice.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isStringEmpty(price) || price.equals("0.0") || price.equals("0")) {
            llPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Shared handler for the back arrow, the main button and the reset control, told apart by view
     * id.
     */
    @OnClick({R.id.menu_front, R.id.btn_collect_money, R.id.tv_paint_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_paint_reset:
                //手写签名重置
                mSignature.clear();
                // Clearing the drawing also clears isPaint, so submitting is refused until the
                // customer signs again.
                isPaint = false;
                break;
            case R.id.btn_collect_money:
                RequestParams params;
                // The action depends on the button's current text, not on stored state. "发起收款"
                // requests payment, text containing "签收成功" confirms the signature, and any other
                // text does nothing.
                String btnString = btnCollectMoney.getText().toString().trim();

                if (btnString.equals("发起收款")) {
                    //产生二维码 展示
                    //参数 orderId：订单号   paymentType：支付方式  signFile：签名文件
                    if (isPaint) {
                        params = new RequestParams();
                        try {
                            // If saving the bitmap throws FileNotFoundException, no request is
                            // sent and the rider is told to try again.
                            params.put("signFile", FileUtil.saveBitmapToFile(bitmap));
                            //根据选中的支付方式发起收款
                            if (rbnPayWeixin.isChecked()) {
                                collectMoney("微信", params);
                            } else {
                                collectMoney("支付宝", params);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Constant.toastShow.showShort("签名保存失败,请重试");
                        }
                    } else {
                        Constant.toastShow.showShort("请先手写签名");
                    }
                } else if (btnString.contains("签收成功")) {
                    if (isPaint) {
                        params = new RequestParams();
                        try {
                            // Only this branch keeps the saved file in signFile as well as putting
                            // it in the request.
                            signFile = FileUtil.saveBitmapToFile(bitmap);
                            params.put("signFile", signFile);
                            confirmSign(params);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Constant.toastShow.showShort("签名保存失败,请重试");
                        }
                    } else {
                        Constant.toastShow.showShort("请先手写签名");
                    }

                }
                break;
            case R.id.menu_front:
                // Behaves exactly like the hardware back key in onKeyDown: posts Finisher("", 1),
                // closes, and plays the backward transition.
                EventBusManager.post(new Finisher("", 1));
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    /**
     * 客户确认签收结果
     */
    private void confirmSign(RequestParams params) {
        LogUtil.chengman("确认签收");
        // Sends the signature file with the order id to "newUserSignOrder.act". The reply decides
        // which screen comes next.
        new Enterface_base("newUserSignOrder.act", "/client/houseman/", params)
                .addParam("orderId", orderId)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        super.showWebFailedToast();
                    }

                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        // The server's message is shown before the reply is parsed, whatever the
                        // outcome of parsing.
                        ToastUtil.shortToast(SignForActivity.this, message);
                        try {
                            JSONObject jsonObject = new JSONObject(contentJson);
                            String orderStatus = jsonObject.optString("orderStatus");
                            String endLat = jsonObject.optString("endLat");
                            String endLng = jsonObject.optString("endLng");
                            LogUtil.value("签收后返回的终点地址:endLat" + endLat + ",endLng" + endLng);

                            // Exact match against the text initIntentData sets when the title is
                            // neither "签收" nor "签收第二个货物"; every other text takes the finish-screen
                            // branch.
                            if (btnCollectMoney.getText().toString().trim().equals("签收成功 前往下个收货地点")) {
                                //判断GPS是否开启
                                if (!isGPSOpen()) {
                                    // With GPS off the screen stays open and nothing is navigated.
                                    // Pressing the button again re-sends the confirmation.
                                    showOpenGPSDialog();
                                } else {
                                    Intent intent;

                                    intent = new Intent(SignForActivity.this, SingleRouteCalculateActivity.class);
                                    // The route starts from the location last stored in
                                    // MyApplication.
                                    intent.putExtra("startLat", MyApplication.mLatitude);
                                    intent.putExtra("startLon", MyApplication.mLongitude);
                                    // End coordinates are added only when the reply holds them, so
                                    // the route screen gets no endLat or endLon extra otherwise.
                                    if (!StringUtil.isStringEmpty(endLat)) {
                                        intent.putExtra("endLat", Double.valueOf(endLat));
                                    }
                                    if (!StringUtil.isStringEmpty(endLng)) {
                                        intent.putExtra("endLon", Double.valueOf(endLng));
                                    }
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("payType", payType);
                                    intent.putExtra("allPrice", allPrice);
                                    LogUtil.value("签收界面传值的导航界面：" + allPrice);
                                    // Fixed status telling the route screen that the next stop is
                                    // the second destination.
                                    intent.putExtra("orderStatus", "到达第二目的地");
                                    startActivity(intent);
                                    // Left only here: the GPS dialog needs this screen to stay.
                                    finish();
                                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                                }
                            } else {
                                // A plain signing goes to the finish screen, carrying the total
                                // from the intent and the title as its message.
                                Intent intent = new Intent(SignForActivity.this, ServerFinishActivity.class);
                                intent.putExtra("allPrice", allPrice);  //传递全部费用
                                LogUtil.value("allPrice传到ServerFinishActivity：" + allPrice);
                                intent.putExtra("message", title);  //传递订单状态描述
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, true);

    }

    /**
     * 收款，用户支付
     */
    private void collectMoney(final String paymentType, RequestParams params) {
        // Reads the bitmap again from the view. The request already carries the file saved before
        // this call.
        bitmap = mSignature.getSignatureBitmap();
        // Uses the same endpoint as confirmSign, adding paymentType as the Chinese label passed
        // in, such as "微信".
        new Enterface_base("newUserSignOrder.act", "/client/houseman/", params)
                .addParam("orderId", orderId)
                .addParam("paymentType", paymentType)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        super.showWebFailedToast();
                    }

                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        ToastUtil.shortToast(SignForActivity.this, message);
                        LogUtil.chengman("服务器返回了网址" + contentJson);
                        // A nonempty reply body is taken as the payment URL for the QR screen. An
                        // empty one shows a retry toast and keeps this screen open.
                        if (!StringUtil.isStringEmpty(contentJson)) {
                            //产生二维码
                            Intent intent = new Intent(SignForActivity.this, ScanQRActivity.class);
                            intent.putExtra("paymentType", paymentType);
                            intent.putExtra("QRUrl", contentJson);
                            intent.putExtra("orderId", orderId);
                            // Sends the displayed total text, including its "元" suffix, not the
                            // allPrice field.
                            intent.putExtra("allPrice", tvAllPrice.getText().toString());
                            intent.putExtra("signfile", signFile);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                        }else{
                            Constant.toastShow.showShort("获取信息失败，请重新点击新发起收款");
                        }
                    }
                }, true);

    }

    /**
     * Opens the H5 screen titled "计价规则"; this screen stays in the back stack beneath it.
     */
    @OnClick(R.id.tvFeeRule)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra(Constant.TITLE_KEY, "计价规则");
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * 提示用户打开GPS
     */
    private void showOpenGPSDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("需要打开GPS才能导航，现在打开GPS？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the system location settings so the user can switch GPS on, then returns
                // here.
                Intent intent =
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });
        // Cancelling only dismisses the dialog; the order is already confirmed, and the screen
        // waits for another tap.
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    private boolean isGPSOpen() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network-based location alone counts as off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = true;
        // Back is handled like the toolbar arrow and consumed by returning true; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusManager.post(new Finisher("", 1));
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }
}
