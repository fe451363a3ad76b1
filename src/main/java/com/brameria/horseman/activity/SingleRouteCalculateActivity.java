/*
 * Runs GPS turn-by-turn driving navigation for one delivery order, from start coordinates to end
 * coordinates taken from the launching Intent. A bottom slider reports arrival to the server and
 * then moves on to signing or payment. onCreate binds the views, reads the Intent, registers an
 * EventBus subscriber and a broadcast receiver, and starts a timer. The timer polls the server
 * every 30 seconds; if either the poll or a matching push reports order status "0", it stops
 * polling and shows a dialog that closes the screen. The back key is swallowed, so the screen can
 * only be left through the map's back control, a dialog, or a completed arrival request. onDestroy
 * undoes all of the registrations.
 */
package com.brameria.horseman.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.orderdetail.OrderDetailActivity;
import com.brameria.horseman.bean.PushOrderMsg;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.utils.HuanXinConversationUtil;
import com.brameria.horseman.utils.ShowLog;
import com.brameria.horseman.utils.dialogutil.DialogUtil;
import com.brameria.horseman.v2.eventbus.EventBusManager;
import com.brameria.horseman.widget.SlideView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.util.LogUtil;
import steed.framework.android.util.ToastUtilOld;
import steed.util.base.StringUtil;

public class SingleRouteCalculateActivity extends NaviMapBaseActivity {
    @BindView(R.id.navi_view)
    AMapNaviView naviView;
    @BindView(R.id.btn_order_detail)
    Button btnOrderDetail;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.slider)
    SlideView slider;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.iv_call1)
    ImageView ivCall1;
    @BindView(R.id.iv_btn_talk)
    ImageButton ivBtnTalk;
    @BindView(R.id.iv_call2)
    ImageView ivCall2;
    /**
     * Refreshes the chat icon when the unread-message broadcast arrives; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    private NaviLatLng startLatLng = new NaviLatLng();
    private NaviLatLng endLatLng = new NaviLatLng();
    /**
     * Each list gets exactly one point in getData, and the route calculation needs them in list
     * form. wayList stays empty, so the route has no waypoints.
     */
    private List<NaviLatLng> startList = new ArrayList<>();
    private List<NaviLatLng> endList = new ArrayList<>();
    private List<NaviLatLng> wayList = new ArrayList<>();
    private String orderId;
    private String orderStatus;
    private String mSendPhone;
    private String mPhone2;
    private String mPhone3;
    /**
     * Chosen in getData from orderStatus and dialled by the receiver call button. It stays null
     * for any status not listed in the switch.
     */
    private String mReceivePhone;
    private Timer timer;
    private String orderkind;
    /**
     * Toggled by the iv_call button to remember whether the two call buttons are currently fanned
     * out.
     */
    private boolean isShow = false;
    private String allPrice = "";
    private String mPayType;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE=1;
    /**
     * Holds the number between the call dialog and the asynchronous permission result, which has
     * to dial the same number.
     */
    private String mUserMobileNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi2);
        // Binding must come before getData, because getData calls methods on slider.
        ButterKnife.bind(this);
        EventBusManager.register(this);
        getData();
        registerBroadCast();
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The map view has to receive the lifecycle Bundle before it is used, and the listener
        // routes its callbacks such as onNaviBackClick to this activity.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        // The first status poll runs after 1000 ms and then every 30000 ms.
        postTimerTask(1000,30000);
    }

    private void registerBroadCast() {
        receiver =new MsgBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_msgcount");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMsgCount();
    }
    private void postTimerTask(long delay,long period){
        // Cancelling any existing timer first guarantees that at most one polling timer is live.
        if(timer!=null){
            timer.cancel();
            timer =null;
        }
        timer = new Timer();
        // The task runs on the Timer's own background thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //请求接口
                getStatus();
            }
        }, delay, period);


    }

    private void cancleTimer() {
        if(timer!=null){
            timer.cancel();
            timer =null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here prevents polls from firing after the screen is gone. The shared
        // static dialog is cancelled and cleared so it does not outlive this activity.
        super.onDestroy();
        cancleTimer();
        if(Constant.spotsDialog!=null){
            Constant.spotsDialog.cancel();
            Constant.spotsDialog =null;
        }
        if(slider!=null){
            slider=null;
        }
        // This pairs with registerBroadCast and EventBusManager.register in onCreate, and each of
        // them is called once per instance.
        unregisterReceiver(receiver);
        EventBusManager.unregister(this);
    }
    /**
     * 获取订单状态
     */
    private void getStatus(){
        // Sends orderId to the getOrderStatusCode.act endpoint. Connection failures and interface
        // failures are effectively ignored, so the next timer tick simply retries.
        new Enterface_base("getOrderStatusCode.act", "/client/houseman/")
                .addParam("orderId",orderId)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {

                    }

                    @Override
                    public void onInterfaceSuccess(String msg, String contentJson) {
                        try {

                            JSONObject json = new JSONObject(contentJson);
                            // Only status "0" triggers any action; every other status leaves the
                            // screen unchanged.
                            if(json.optString("orderStatus").equals("0")){
                                //订单被取消
                                cancleTimer();
                                // Speaks the notice only when the shared TTS engine reports that
                                // it initialised successfully.
                                if(Constant.isTTSInitSuccess){
                                    Constant.mTtsManager.startSpeaking("注意:您的订单已被用户取消");
                                }
                                DialogUtil.showOneButtonDialog(SingleRouteCalculateActivity.this, "您当前订单已被取消", new DialogUtil.OnCustomeDialog() {
                                    @Override
                                    public void onSummit() {
                                        // Confirming the dialog closes this screen with the
                                        // "previous" transition.
                                        finish();
                                        overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onInterfaceFailNoToast(String contentJson) {
                        super.onInterfaceFailNoToast(contentJson);
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(PushOrderMsg event) {
        // The push payload is JSON. Only eventType "2" for this activity's orderId with
        // orderStatus "0" acts, and it runs the same cancellation flow as getStatus.
        String msg = event.getPushJson();
        try {
            JSONObject json = new JSONObject(msg);
            if (json.optString("eventType").equals("2")) {
                LogUtil.value("订单详情页面处理订单推送");
                String orderStatu = json.optString("orderStatus");
                String pushOrderId = json.optString("orderId");
                    if(pushOrderId.equals(orderId)){
                        if(orderStatu.equals("0")){
                            //订单被取消
                            cancleTimer();
                            if(Constant.isTTSInitSuccess){
                                Constant.mTtsManager.startSpeaking("注意:您的订单已被用户取消");
                            }
                            DialogUtil.showOneButtonDialog(SingleRouteCalculateActivity.this, "您当前订单已被取消", new DialogUtil.OnCustomeDialog() {
                                @Override
                                public void onSummit() {
                                    finish();
                                    overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
                                }
                            });
                        }
                    }
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateMsgCount() {
        // Any unread count above 0 switches the chat button to the has-message icon; 0 restores
        // the plain icon.
        int unreadMsg = HuanXinConversationUtil.getUnreadMsgCount();
        if(unreadMsg>0){
            ivBtnTalk.setImageResource(R.mipmap.has_message);
        }else{
            ivBtnTalk.setImageResource(R.mipmap.icon_chat);
        }
    }

    public class MsgBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the same action string that registerBroadCast put in the filter.
            if (intent.getAction().equals("action_refresh_msgcount")) {
              updateMsgCount();
            }
        }
    }
    private void getData() {
        // The dialog is stored in a static shared field; arriveSend and arriveEnd show and dismiss
        // it, and onDestroy cancels it.
        Constant.spotsDialog = new SpotsDialog(this,"加载中...");
        if (getIntent() != null) {
            // A missing coordinate extra defaults to 0, which puts that route endpoint at latitude
            // or longitude 0.
            double startLat = getIntent().getDoubleExtra("startLat", 0);
            double startLon = getIntent().getDoubleExtra("startLon", 0);
            double endLat = getIntent().getDoubleExtra("endLat", 0);
            double endLon = getIntent().getDoubleExtra("endLon", 0);
            allPrice = getIntent().getStringExtra("allPrice");
            LogUtil.value("导航界面初始化数据allPrice："+allPrice);
            startLatLng.setLatitude(startLat);
            startLatLng.setLongitude(startLon);
            endLatLng.setLatitude(endLat);
            endLatLng.setLongitude(endLon);
            startList.add(startLatLng);
            endList.add(endLatLng);
            LogUtil.chengman("起点经纬度：" + startLatLng.toString());
            LogUtil.chengman("终点经纬度：" + endLatLng.toString());
            orderId = getIntent().getStringExtra("orderId");
            orderStatus = getIntent().getStringExtra("orderStatus");
            mSendPhone = getIntent().getStringExtra("phone1");
            mPhone2 = getIntent().getStringExtra("phone2");
            mPhone3 = getIntent().getStringExtra("phone3");
            mPayType = getIntent().getStringExtra("payType");
            // For example, the status for arriving at the second destination selects phone3, while
            // the other three listed statuses select phone2.
            if (!StringUtil.isStringEmpty(orderStatus)) {
                switch (orderStatus) {
                    case "到达取货地点":
                        mReceivePhone = mPhone2;
                        break;
                    case "到达目的地":
                        mReceivePhone = mPhone2;
                        break;
                    case "到达第一目的地":
                        mReceivePhone = mPhone2;
                        break;
                    case "到达第二目的地":
                        mReceivePhone = mPhone3;
                        break;

                }
            }
            orderkind = getIntent().getStringExtra("orderkind");
            // Resets the slider to reflect the current status. The request callbacks call onReset
            // again on failure so the driver can slide again.
            slider.onReset(orderStatus);
            slider.setSlideListener(new SlideView.SlideListener() {
                @Override
                public void onDone() {
                    // The pickup-arrival status reports to the sender endpoint, and the
                    // destination statuses report to the delivery endpoint. Any other status does
                    // nothing when the slide completes.
                    if (orderStatus.equals("到达取货地点")) {
                        arriveSend();
                    } else if (orderStatus.equals("到达目的地")||orderStatus.equals("到达第一目的地")|| orderStatus.equals("导航到第二目的地")|| orderStatus.equals("到达第二目的地")) {
                        arriveEnd();
                    }
                }
            });

        }
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // Strategy 0 is passed as the last argument to calculateDriveRoute. This step runs only
        // after the navigation engine reports that it initialised; onCalculateRouteSuccess then
        // starts GPS guidance, giving the chain init, calculate, start.
        int strategy = 0;
        //再次强调，最后一个参数为对应的算路策略为param中的哪一条
        mAMapNavi.calculateDriveRoute(startList, endList, wayList, strategy);
    }

    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        //开始导航
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @OnClick({R.id.iv_call, R.id.iv_call1, R.id.iv_call2,R.id.iv_btn_talk,R.id.btn_order_detail})
    public void onClick(View view) {
        // All five bound buttons share this handler, and the view id selects the action.
        switch (view.getId()) {
            //聊天
            case R.id.iv_btn_talk:
                //聊天
                Intent intent=new Intent();
                intent.setClass(SingleRouteCalculateActivity.this,ConversationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.iv_call1:
                // Calls the sender's number, read from the phone1 extra.
                showCallDialog(mSendPhone,"是否拨打寄货人电话");
                break;
            case R.id.iv_call2:
                showCallDialog(mReceivePhone,"是否拨打收货人电话");
                break;
            //点击查看
            case R.id.iv_call:
                // Alternates between fanning out the two call buttons and folding them back, each
                // with radius 200.
                if(isShow){
                    LogUtil.value("不展示按钮");
                    hideBtns(ivCall1,1,2,200);
                    hideBtns(ivCall2,2,2,200);
                    isShow = false;
                }else{
                    LogUtil.value("展示按钮");
                    showBtns(ivCall1,1,2,200);
                    showBtns(ivCall2,2,2,200);
                    isShow = true;
                }

                break;
            case R.id.btn_order_detail:
                //订单详情页面
                Intent intentOrderDetail=new Intent();
                intentOrderDetail.setClass(SingleRouteCalculateActivity.this,OrderDetailActivity.class);
                // The receiving screen gets the flag value "finishOrder" together with the order
                // id.
                intentOrderDetail.putExtra("flag","finishOrder");
                intentOrderDetail.putExtra("orderId",orderId);
                startActivity(intentOrderDetail);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
        }
    }
    private void showBtns(ImageView  v, int index, int total, int radius){
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        // The angle is index·π/(2·total). With index 1 and total 2 this is 45°, so radius 200
        // gives an offset of (141, 141). With index 2 it is 90°, giving (200, 0). The negated Y in
        // the animators moves the button upward.
        double degree = (index * Math.PI / (total * 2));
        int translateX = (int) (radius * Math.sin(degree));
        int translateY = (int) (radius * Math.cos(degree));
        AnimatorSet set = new AnimatorSet();
        // The translation, scale and alpha animators play together, so the button grows in from
        // its original spot while it moves out.
        set.playTogether(
                ObjectAnimator.ofFloat(v, "translationX", 0, translateX),
                ObjectAnimator.ofFloat(v, "translationY", 0, -translateY),
                ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(v, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(v, "alpha", 0f, 1f));
        set.start();
    }
    private void hideBtns(ImageView  v, int index, int total, int radius){
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        double degree = (index * Math.PI / (total * 2));
        int translateX = (int) (radius * Math.sin(degree));
        int translateY = (int) (radius * Math.cos(degree));
        AnimatorSet set = new AnimatorSet();
        // Mirrors showBtns, running each animator in reverse back to the original position at
        // scale 0 and alpha 0.
        set.playTogether(
                ObjectAnimator.ofFloat(v, "translationX", translateX, 0),
                ObjectAnimator.ofFloat(v, "translationY", -translateY, 0),
                ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(v, "scaleY", 1f, 0f),
                ObjectAnimator.ofFloat(v, "alpha", 1f, 0f));
        set.start();
    }

    /**
     * 到达发货地点
     */
    private void arriveSend() {
        ShowLog.show("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh=====111111111111111111");
       // The shared loading dialog is shown before the request; every callback path dismisses it.
       Constant.spotsDialog.show();
        new Enterface_base("arriveSender.act", "/client/houseman/")
                .addParam("orderId", orderId)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        super.showWebFailedToast();
                        // After a connection failure the slider is reset to the current status so
                        // the arrival can be retried.
                        slider.onReset(orderStatus);
                        ShowLog.show("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh=====222222222222222222222");
                        Constant.spotsDialog.dismiss();
                    }

                    @Override
                    public void onInterfaceSuccess(String msg, String contentJson) {
                        ShowLog.show("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh=====333333333333333333");
                        Constant.toastShow.showShort(msg);
                        Constant.spotsDialog.dismiss();
                        // On success this screen closes; no further screen is opened here.
                        finish();
                        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                    }

                    @Override
                    public void onInterfaceFail(String contentJson) {
                        super.onInterfaceFail(contentJson);
                        slider.onReset(orderStatus);
                        Constant.spotsDialog.dismiss();
                    }
                });
    }

    /**
     * 到达终点地址
     */
    private void arriveEnd() {
        // Reports arrival at the destination through the reachDelivery.act endpoint. On success
        // the next screen depends on mPayType.
        Constant.spotsDialog.show();
        new Enterface_base("reachDelivery.act", "/client/houseman/")
                .addParam("orderId", orderId)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        super.showWebFailedToast();
                        slider.onReset(orderStatus);
                        Constant.spotsDialog.dismiss();
                    }

                    @Override
                    public void onInterfaceSuccess(String msg, String contentJson) {
                        Constant.spotsDialog.dismiss();
                        // Pay type "0" (or its text form) goes to the signing screen. "1" (or its
                        // text form) goes to the QR payment screen. Any other value only dismisses
                        // the dialog.
                        if (mPayType.equals("0")|| mPayType.equals("寄付")) {
                            Intent intent = new Intent(SingleRouteCalculateActivity.this, SignForActivity.class);
                            intent.putExtra("payType",mPayType);
                            intent.putExtra("orderId",orderId);
                            // The price passed in at launch is added first, so it is still present
                            // if the response cannot be parsed.
                            intent.putExtra("allPrice",allPrice);//导航过程中价格中转站，如果支付接口没获取到，取此处
                            try {
                                JSONObject object = new JSONObject(contentJson);
                                // A non-empty allPrice from the server overwrites the launch
                                // price. For example, a server value of 25.00 replaces a launch
                                // value of 20.00, while an empty value keeps 20.00.
                                if(!StringUtil.isStringEmpty(object.optString("allPrice"))){
                                    intent.putExtra("allPrice",object.optString("allPrice"));//修改价格后取泽后台返回的金额
                                    LogUtil.value("到达，返回金额:"+object.optString("allPrice"));
                                }else{
                                    intent.putExtra("allPrice",allPrice);//导航过程中价格中转站，如果支付接口没获取到，取此处
                                    LogUtil.value("到达，后台没有返回金额:"+allPrice);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The title reflects which drop-off this is. The status for navigating
                            // to the second destination also reaches this method, but it matches
                            // none of these branches and so gets no title extra.
                            if (orderStatus.equals("到达目的地")) {
                                intent.putExtra(Constant.TITLE_KEY,"签收");
                            } else if (orderStatus.equals("到达第一目的地")) {
                                intent.putExtra(Constant.TITLE_KEY,"签收第一个货物");

                            } else if (orderStatus.equals("到达第二目的地")) {
                                intent.putExtra(Constant.TITLE_KEY, "签收第二个货物");
                            }
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                        } else if (mPayType.equals("1") || mPayType.equals("到付")) {
                            //需要返回的数据：1.微信二维码2.支付宝二维码
                            try {
                                JSONObject jsonObject = new JSONObject(contentJson);
                                // optString yields an empty string for any missing QR field, so
                                // the payment screen may receive empty codes.
                                String wxcode = jsonObject.optString("wxQrcode");
                                String zfbCode = jsonObject.optString("alipayQrcode");
                                Intent intent = new Intent(SingleRouteCalculateActivity.this, PayQRCodeActivity.class);
                                intent.putExtra("orderId",orderId);
                                intent.putExtra(Constant.ALI_CODE_KEY, zfbCode);
                                intent.putExtra(Constant.WX_CODE_KEY, wxcode);
                                // Here the price comes only from the response, without falling
                                // back to the launch price.
                                intent.putExtra("allPrice",jsonObject.optString("allPrice"));//扫描过程中，需要返回价钱
                                if (orderStatus.equals("到达目的地")) {
                                    intent.putExtra(Constant.TITLE_KEY, "付款");
                                } else if (orderStatus.equals("到达第一目的地")) {
                                    intent.putExtra(Constant.TITLE_KEY, "第一个货物付款");

                                } else if (orderStatus.equals("到达第二目的地")) {
                                    intent.putExtra(Constant.TITLE_KEY, "第二个货物付款");
                                }
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A response that cannot be parsed leaves the user on this screen
                                // with only a toast, even though the arrival was already reported.
                                ToastUtilOld.shortToast("后台返回二维码数据错误");
                            }
                        }
                    }

                    @Override
                    public void onInterfaceFail(String contentJson) {
                        super.onInterfaceFail(contentJson);
                        slider.onReset(orderStatus);
                        Constant.spotsDialog.dismiss();
                    }
                });
    }


    @Override
    public boolean onNaviBackClick() {
        // The screen is finished before delegating, so the map's back control always leaves this
        // screen.
        finish();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        return super.onNaviBackClick();
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        LogUtil.chengman("GPS开关状态" + enabled);
        super.onGpsOpenStatus(enabled);
    }
    /**
     * 显示是否电话对话框
     */
    public void showCallDialog(String userMobileNo,String remind) {
        //拿到拨打这个电话
        mUserMobileNo = userMobileNo;
        DialogUtil.showCustomDialog(SingleRouteCalculateActivity.this, remind, new DialogUtil.OnCustomeDialog() {
            @Override
            public void onSummit() {
                // Dials directly when CALL_PHONE is already granted. Otherwise it requests the
                // permission, and onRequestPermissionsResult dials the stored number once the
                // permission is granted.
                if (ContextCompat.checkSelfPermission(SingleRouteCalculateActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SingleRouteCalculateActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    // The number is read from the field, and a null number produces the Uri
                    // "tel:null".
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mUserMobileNo));
                    startActivity(intent);
                }

            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, do the phone call
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mUserMobileNo));
                    // The permission is checked again right before startActivity, so the call is
                    // only placed while the permission is actually held.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                } else {

                    // permission denied
                    Constant.toastShow.showShort("没有权限访问");
                }
                break;
            }
            default:
                // Request codes other than the call-phone code go to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 拦截back键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware back key, so it never closes the screen during
        // navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
