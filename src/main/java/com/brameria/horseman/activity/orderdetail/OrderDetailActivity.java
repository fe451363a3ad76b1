/*
 * onCreate binds the views and reads the flag and the order id from the intent. Each onResume
 * requests orderDetail.act, stores the reply in order and draws it with showOrder. nextLeg turns
 * the flag and orderStatus into a leg label. That label sets the button text and, in
 * startNavigation, picks the end coordinates and extras handed to SingleRouteCalculateActivity.
 * The screen is registered on the event bus from onCreate until onDestroy.
 */
package com.brameria.horseman.activity.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.horseman.MyApplication;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.SingleRouteCalculateActivity;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.bean.Finisher;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.v2.eventbus.EventBusManager;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import steed.util.base.StringUtil;

/**
 * 订单详情. Shows the order given by the extra "orderId". Opened with flag "qiangsuccuss" (just
 * grabbed) or "underway" (running orders) it also offers the next leg of the delivery, which
 * depends on the order's server state: "2" (grabbed) → to the sender; "3" (picked up), "4" (at the
 * receiver) or "10" (paid) → to the current receiver. Flags "detail" (task hall) and "finishOrder"
 * (history, or opened from the navigation) only show it. The order is read again on every resume,
 * so after the arrival at the sender the screen offers the delivery leg. It closes on the Finisher
 * event, which the end of the delivery posts.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Any value other than qiangsuccuss or underway, including none, makes the screen
     * display-only, because nextLeg then returns null.
     */
    private String flag;
    /**
     * Sent as the request parameter and passed on unchanged to the navigation screen.
     */
    private String orderId;
    /**
     * The last order read; null until the first reply.
     */
    private JSONObject order;

    private TextView tvOrderStatus;
    private TextView tvOrderId;
    private TextView tvSenderAddress;
    private TextView tvSenderPhone;
    private TextView tvReceiverAddress;
    private TextView tvReceiverPhone;
    private View llRecAddress2;
    private TextView tvReceiverAddress2;
    private TextView tvReceiverPhone2;
    private TextView tvGoodsDescription;
    private TextView tvPayType;
    private TextView tvTotalMoney;
    private TextView tvCreateTime;
    /**
     * Hidden whenever nextLeg returns null. Its click runs startNavigation, which relies on a
     * non-null leg.
     */
    private Button btnNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        flag = getIntent().getStringExtra("flag");
        orderId = getIntent().getStringExtra("orderId");
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvSenderAddress = (TextView) findViewById(R.id.tv_sender_address);
        tvSenderPhone = (TextView) findViewById(R.id.tv_sender_phone);
        tvReceiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
        tvReceiverPhone = (TextView) findViewById(R.id.tv_receiver_phone);
        llRecAddress2 = findViewById(R.id.ll_rec_address_2);
        tvReceiverAddress2 = (TextView) findViewById(R.id.tv_receiver_address_2);
        tvReceiverPhone2 = (TextView) findViewById(R.id.tv_receiver_phone_2);
        tvGoodsDescription = (TextView) findViewById(R.id.tv_goods_description);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        btnNavigation = (Button) findViewById(R.id.btn_navigation);
        findViewById(R.id.menu_front).setOnClickListener(this);
        btnNavigation.setOnClickListener(this);
        ToolBarUtil.initToolbarLeftSystem(this, "订单详情", R.mipmap.icon_back);
        // Registered here and unregistered in onDestroy, so the Finisher event still closes this
        // screen while it sits behind the navigation screens.
        EventBusManager.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return from SingleRouteCalculateActivity starts a new request. order is replaced
        // only when a reply parses.
        getOrderDetail();
    }

    private void getOrderDetail() {
        // Only orderId is sent, to orderDetail.act under /client/houseman/.
        new Enterface_base("orderDetail.act", "/client/houseman/")
                .addParam("orderId", orderId)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        // On a connection failure order keeps its last value, so the screen shows
                        // the previous read, or stays unfilled before the first one.
                        super.showWebFailedToast();
                    }

                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        try {
                            // The content is parsed before showOrder runs. A parse failure leaves
                            // both the old order and the views untouched.
                            order = new JSONObject(contentJson);
                            showOrder();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, true);
    }

    private void showOrder() {
        // optString gives an empty string for a missing key, so an absent field shows only its
        // label, for example "订单号：" with nothing after it.
        tvOrderStatus.setText(statusText(order.optString("orderStatus")));
        tvOrderId.setText("订单号：" + order.optString("orderId"));
        tvSenderAddress.setText("寄件地址：" + order.optString("senderAddress"));
        tvSenderPhone.setText("寄件人电话：" + order.optString("senderPhone"));
        tvReceiverAddress.setText("收件地址：" + order.optString("receiverAddress"));
        tvReceiverPhone.setText("收件人电话：" + order.optString("receiverPhone"));
        // The second receiver block shows only when receiverAddress2 is non-empty. nextLeg uses
        // the same test to decide whether the order has two destinations.
        if (StringUtil.isStringEmpty(order.optString("receiverAddress2"))) {
            llRecAddress2.setVisibility(View.GONE);
        } else {
            llRecAddress2.setVisibility(View.VISIBLE);
            tvReceiverAddress2.setText("第二收件地址：" + order.optString("receiverAddress2"));
            tvReceiverPhone2.setText("第二收件人电话：" + order.optString("receiverPhone2"));
        }
        tvGoodsDescription.setText("物品：" + order.optString("goodsDescription"));
        // payType "1" is shown as 到付. Any other value, including empty, is shown as 寄付.
        tvPayType.setText(order.optString("payType").equals("1") ? "到付" : "寄付");
        tvTotalMoney.setText("¥" + order.optString("allPrice"));
        tvCreateTime.setText(order.optString("createTime"));
        String leg = nextLeg();
        if (leg == null) {
            btnNavigation.setVisibility(View.GONE);
        } else {
            btnNavigation.setVisibility(View.VISIBLE);
            // The sender leg gets the pickup text. Every delivery label, for one or two
            // destinations, gets the delivery text.
            btnNavigation.setText(leg.equals("到达取货地点") ? "导航到取货地点" : "导航到收货地点");
        }
    }

    private static String statusText(String orderStatus) {
        // Unknown codes, and the empty string of a missing status, reach default and are shown as
        // they are.
        switch (orderStatus) {
            case "0":
                return "订单已取消";
            case "1":
                return "待抢单";
            case "2":
                return "已抢单，待取货";
            case "3":
                return "已取货，配送中";
            case "4":
                return "已到达收货地点";
            case "10":
                return "已付款，待签收";
            case "5":
                return "订单已完成";
            default:
                return orderStatus;
        }
    }

    /**
     * The orderStatus label that SingleRouteCalculateActivity works with for the next leg, or null
     * when this screen offers none.
     */
    private String nextLeg() {
        // Display-only flags return here, before the status is read.
        if (!"qiangsuccuss".equals(flag) && !"underway".equals(flag)) {
            return null;
        }
        switch (order.optString("orderStatus")) {
            case "2":
                return "到达取货地点";
            case "3":
            case "4":
            case "10":
                // With a single destination, one label is used whatever receiverIndex holds.
                if (StringUtil.isStringEmpty(order.optString("receiverAddress2"))) {
                    return "到达目的地";
                }
                // receiverIndex: the receiver being delivered to, "1" or "2".
                return order.optString("receiverIndex").equals("2") ? "到达第二目的地" : "到达第一目的地";
            // Statuses 0, 1, 5 or any other value offer no leg, so the button stays hidden.
            default:
                return null;
        }
    }

    /**
     * The route starts at the rider's position and ends at the sender or at the current receiver.
     */
    private void startNavigation() {
        // The button is visible only when this is non-null, so it is not checked again here.
        String leg = nextLeg();
        // The first receiver's point is the default. It stays for the labels 到达目的地 and 到达第一目的地.
        String endLat = order.optString("endLat");
        String endLng = order.optString("endLng");
        if (leg.equals("到达取货地点")) {
            // The pickup leg ends at the order's start point.
            endLat = order.optString("startLat");
            endLng = order.optString("startLng");
        } else if (leg.equals("到达第二目的地")) {
            endLat = order.optString("endLat2");
            endLng = order.optString("endLng2");
        }
        Intent intent = new Intent(this, SingleRouteCalculateActivity.class);
        // The start is the last fix stored in MyApplication. The end strings are turned into
        // doubles with Double.valueOf.
        intent.putExtra("startLat", MyApplication.mLatitude);
        intent.putExtra("startLon", MyApplication.mLongitude);
        intent.putExtra("endLat", Double.valueOf(endLat));
        intent.putExtra("endLon", Double.valueOf(endLng));
        intent.putExtra("orderId", orderId);
        // The leg label, not the server's status code, travels under orderStatus.
        intent.putExtra("orderStatus", leg);
        // All three phones go along whatever the leg. phone3 is empty for an order with one
        // destination.
        intent.putExtra("phone1", order.optString("senderPhone"));
        intent.putExtra("phone2", order.optString("receiverPhone"));
        intent.putExtra("phone3", order.optString("receiverPhone2"));
        intent.putExtra("payType", order.optString("payType"));
        intent.putExtra("allPrice", order.optString("allPrice"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.btn_navigation:
                startNavigation();
                break;
        }
    }

    /**
     * The delivery has ended (ServerFinishActivity or the sign screen was left).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Finisher finisher) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as the toolbar item: finish with the reverse transition. It consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
