/*
 * Lets the user pick one of three deposit tiers and one of two payment methods, then starts
 * payment through Alipay or WeChat. onCreate binds the views, checks the first tier, creates the
 * shared WeChat API object, registers a broadcast receiver and requests the deposit list. The
 * reply fills page_one to page_three and the tier labels. Submitting maps lastChooseMoney to one
 * of those amounts, asks for confirmation and posts it with payMothor, and the reply goes to
 * AliPayEngin or WxTask. A WeChat result arrives later as a broadcast, which closes the screen on
 * success.
 */
package com.brameria.horseman.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.bean.Recharge;
import com.brameria.horseman.enterface.Enterface_jiekou;
import com.brameria.horseman.enterface.JsonClientHandler_jiekou_extend;
import com.brameria.horseman.myutils.AliPayEngin;
import com.brameria.horseman.myutils.DialogFactory;
import com.brameria.horseman.myutils.MyPayResultListener;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.MobileInfoUtil;
import com.brameria.horseman.utils.ShowLog;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.core.ContextUtil;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;


    @BindView(R.id.rdoBtn10yuan)
    RadioButton rdoBtn10yuan;
    @BindView(R.id.rdoBtn20yuan)
    RadioButton rdoBtn20yuan;

    @BindView(R.id.rdoBtn100yuan)
    RadioButton rdoBtn100yuan;


    @BindView(R.id.btnSibmit)
    Button btnSibmit;

    /**
     * Set in registerWeiXinResultReceiver and cleared in onDestroy.
     */
    private BroadcastReceiver receiver;
    /**
     * Deposit amounts for tiers 0, 1 and 2, as strings from the server list. Each stays null until
     * the list arrives, and so does any tier beyond the list's length.
     */
    private String page_one;
    private String page_two;
    private String page_three;


    /**
     * The amount chosen at the last submit. It is passed to the confirmation dialog and to pay.
     */
    private String amount = "0";
    /**
     * 2 selects WeChat and 1 selects Alipay. ll0 and ll1 in onClick set these values, and pay
     * switches on them. The start value 2 is the one ll0 sets.
     */
    public int payMothor = 2;
    /**
     * Index into viewListRdoBtnYuan of the tier currently checked, from 0 to 2.
     */
    public int lastChooseMoney;
    /**
     * 0 after ll0 and 1 after ll1. It is passed to setClick to show the matching check image.
     */
    private int clickIndex = 0;

    /**
     * The list order follows the id order, so index 0 is the first tier and index 2 the third.
     */
    @BindViews({R.id.rdoBtn10yuan, R.id.rdoBtn20yuan, R.id.rdoBtn100yuan})
    List<RadioButton> viewListRdoBtnYuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_charge);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. initData must follow binding because it reads viewListRdoBtnYuan.
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "押金", R.mipmap.icon_back);
        initData();
        registerWeiXinResultReceiver();//注册广播接受者
        getCashPledge();//获取押金列表


    }

    /**
     * Checks the first tier and creates the WeChat API object in Constant.weixinapis, which WxTask
     * later reads for its checks and its request.
     */
    private void initData() {
        lastChooseMoney = 0;
        viewListRdoBtnYuan.get(lastChooseMoney).setChecked(true);
        Constant.weixinapis = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        Constant.weixinapis.registerApp("YOUR_WECHAT_APP_ID");
    }

    //注册广播的接受者
    public void registerWeiXinResultReceiver() {
        // The receiver only hears Constant.WEIXIN_PAY_RESULT and stays registered until onDestroy.
        receiver = new WeiXinPayBroadCast();
        IntentFilter filert = new IntentFilter();
        filert.addAction(Constant.WEIXIN_PAY_RESULT);
        registerReceiver(receiver, filert);
    }


    //  获取押金列表
    private void getCashPledge() {

        // Sends the stored token, the current user id and a device id.
        RequestParams params = new RequestParams();
        String userToken = ContextUtil.getAppInfoStringSp("token");
        params.put("Token", userToken);

        String userId = SaveUserInfo.getCurrentUserId();
        params.put("userId", userId);

        // Falls back to Constant.deviceid when MobileInfoUtil returns an empty device id.
        String deviceId = TextUtils.isEmpty(MobileInfoUtil.getDeviceId()) ? Constant.deviceid : MobileInfoUtil.getDeviceId();
        params.put("serviceNo", deviceId);

        new Enterface_jiekou("/app/invoker/HorsemanService/horsemanDealCashPledge", "", params).doRequest(new JsonClientHandler_jiekou_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {

            }

            @Override
            public void onInterfaceSuccess(JSONObject jsonObject) {
                if (!TextUtils.isEmpty(jsonObject.toString())) {
                    try {
                        Recharge data = new Gson().fromJson(jsonObject.toString(), Recharge.class);
                        Recharge.ResponseContentBean responseBean = data.responseContent;
                        List<Recharge.ResponseContentBean.CashPledgeMessageListBean> pledgeList = responseBean.cashPledgeMessageList;
                        // Only lists of one, two or three entries are used, each filling page_N
                        // and labelling its button as amount plus 元, a line break and the content.
                        // With two entries, page_one and page_two are set, while rdoBtn100yuan
                        // keeps its layout text and page_three stays null. An empty or longer list
                        // changes nothing.
                        if (pledgeList.size() == 1) {
                            page_one = pledgeList.get(0).cashPledge;
                            rdoBtn10yuan.setText(pledgeList.get(0).cashPledge + "元" + "\n" + pledgeList.get(0).cashPledgeContent);

                        } else if (pledgeList.size() == 2) {
                            page_one = pledgeList.get(0).cashPledge;
                            page_two = pledgeList.get(1).cashPledge;
                            rdoBtn10yuan.setText(pledgeList.get(0).cashPledge + "元" + "\n" + pledgeList.get(0).cashPledgeContent);
                            rdoBtn20yuan.setText(pledgeList.get(1).cashPledge + "元" + "\n" + pledgeList.get(1).cashPledgeContent);

                        } else if (pledgeList.size() == 3) {
                            page_one = pledgeList.get(0).cashPledge;
                            page_two = pledgeList.get(1).cashPledge;
                            page_three = pledgeList.get(2).cashPledge;
                            rdoBtn10yuan.setText(pledgeList.get(0).cashPledge + "元" + "\n" + pledgeList.get(0).cashPledgeContent);
                            rdoBtn20yuan.setText(pledgeList.get(1).cashPledge + "元" + "\n" + pledgeList.get(1).cashPledgeContent);
                            rdoBtn100yuan.setText(pledgeList.get(2).cashPledge + "元" + "\n" + pledgeList.get(2).cashPledgeContent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFail(json);
            }
        }, true);

    }

    /**
     * Hides both check images first, then shows the one for the index. Any index other than 0 or 1
     * leaves both hidden.
     */
    public void setClick(int clickIndex) {
        imageView1.setVisibility(View.INVISIBLE);
        imageView2.setVisibility(View.INVISIBLE);

        switch (clickIndex) {
            case 0:
                imageView1.setVisibility(View.VISIBLE);
                break;
            case 1:
                imageView2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.ll0,
            R.id.ll1,
            R.id.rdoBtn10yuan,
            R.id.rdoBtn20yuan,
            R.id.rdoBtn100yuan,
            R.id.btnSibmit,
            R.id.menu_front})
    public void onClick(View view) {
        // All seven bound views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.ll0:
                payMothor = 2;
                clickIndex = 0;
                setClick(clickIndex);
                break;
            case R.id.ll1:
                payMothor = 1;
                clickIndex = 1;
                setClick(clickIndex);
                break;
            case R.id.rdoBtn10yuan:
                // The tiers are kept exclusive by hand: the previous index is unchecked before the
                // new button is checked. For example, with lastChooseMoney 2, tapping the 20
                // button unchecks the third button, checks this one and sets lastChooseMoney to 1.
                viewListRdoBtnYuan.get(lastChooseMoney).setChecked(false);
                rdoBtn10yuan.setChecked(true);
                lastChooseMoney = 0;
                break;
            case R.id.rdoBtn20yuan:
                viewListRdoBtnYuan.get(lastChooseMoney).setChecked(false);
                rdoBtn20yuan.setChecked(true);
                lastChooseMoney = 1;
                break;
            case R.id.rdoBtn100yuan:
                viewListRdoBtnYuan.get(lastChooseMoney).setChecked(false);
                rdoBtn100yuan.setChecked(true);
                lastChooseMoney = 2;
                break;
            case R.id.btnSibmit:
                // Maps the checked index to its server amount, so lastChooseMoney 1 gives
                // page_two.
                if (lastChooseMoney == 0) {
                    amount = page_one;
                } else if (lastChooseMoney == 1) {
                    amount = page_two;
                } else if (lastChooseMoney == 2) {
                    amount = page_three;
                }
                // A tier the server list has not filled (not arrived yet, or fewer than three) has no amount.
                if (TextUtils.isEmpty(amount)) {
                    Constant.toastShow.showShort("未获取到该档押金金额");
                    break;
                }

                // pay runs only if the user confirms the dialog.
                DialogFactory.showSystem(RechargeActivity.this, "是否要充值" + amount + "元?", new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        pay(amount);
                    }
                });
                break;
            case R.id.menu_front:
                // Closes with the same reverse transition as the back key in onKeyDown.
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    // 提交支付
    private void pay(final String amount) {

        final int payType = payMothor;
        // Posts the captured method as payType and the chosen amount as cashPledge.
        new Enterface_jiekou("/app/invoker/HorsemanService/horsemanPayCashPledge", "")
                .addParam("payType", payType)
                .addParam("cashPledge", amount)
                .doRequest(new JsonClientHandler_jiekou_extend() {

                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        super.showWebFailedToast();
                    }

                    @Override
                    public void onInterfaceSuccess(JSONObject jsonObject) {
                        Constant.toastShow.showShort("成功获取支付数据");
                        try {
                            // getInt and getString throw JSONException when a key is missing,
                            // which lands in the catch below. Any responseCode other than 0 only
                            // shows a retry toast.
                            int responseCode = jsonObject.getInt("responseCode");
                            if (responseCode == 0) {
                                String responseContent = jsonObject.getString("responseContent");
                                // The method the request was sent with, even if the user has
                                // switched since. For Alipay, responseContent is JSON whose
                                // payInfo goes to AliPayEngin. For WeChat, the whole string goes
                                // to WxTask.
                                switch (payType) {
                                    case 1:
                                        JSONObject json = new JSONObject(responseContent);
                                        String payInfo = json.getString("payInfo");
                                        // Only onPaySus closes the screen. Waiting and failure
                                        // just show a toast.
                                        new AliPayEngin(new MyPayResultListener() {


                                            @Override
                                            public void onPaySus() {
                                                Constant.toastShow.showShort("支付宝充值成功");
                                                finish();
                                            }

                                            @Override
                                            public void onPayWaitForResult() {
                                                Constant.toastShow.showShort("支付宝充值，正在等待结果");
                                            }

                                            @Override
                                            public void onPayFail() {
                                                Constant.toastShow.showShort("支付宝充值失败");
                                            }
                                        }).aliPay(payInfo, RechargeActivity.this);
                                        break;
                                    case 2:
                                        // WxTask takes the raw response string and does its checks
                                        // and sending on the AsyncTask steps.
                                        new WxTask(RechargeActivity.this, responseContent, Constant.weixinapis).execute();
                                        break;
                                }

                            } else {
                                Constant.toastShow.showShort("获取信息失败！再试一试！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterfaceFail(String json) {
                        super.onInterfaceFail(json);

                    }
                }, true);
    }


    /**
     * Checks WeChat on the UI thread in onPreExecute, builds and sends a PayReq from the reply in
     * doInBackground, and reports in onPostExecute. canPay carries the check's outcome through all
     * three steps.
     */
    public class WxTask extends AsyncTask<String, Integer, Boolean> {

        public Context mContext;
        public String mWxInfo;

        /**
         * Set in onPreExecute and read in both later steps, so a failed check skips the request
         * and the failure toast.
         */
        public boolean canPay;


        public WxTask(Activity context, String contentJson, IWXAPI weixinapi) {
            mContext = context;
            mWxInfo = contentJson;
        }

        @Override
        protected void onPreExecute() {
            canPay = true;
            // The installed check comes first, so only one toast is shown even when both checks
            // would fail.
            if (!Constant.weixinapis.isWXAppInstalled()) {
                Constant.toastShow.showShort("你还没有安装微信");
                canPay = false;

            } else if (!Constant.weixinapis.isWXAppSupportAPI()) {
                Constant.toastShow.showShort("当前微信版本不支持支付功能");
                canPay = false;
            }

        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean flag = false;
            if (canPay) {
                try {
                    // Each field is read with optString, so a missing key yields an empty string
                    // instead of an error. Only unparsable JSON throws, which leaves flag false.
                    JSONObject json = new JSONObject(mWxInfo);
                    PayReq req = new PayReq();
                    req.appId = json.optString("appid");
                    req.partnerId = json.optString("partnerid");
                    req.prepayId = json.optString("prepayid");
                    req.packageValue = json.optString("package");
                    req.nonceStr = json.optString("noncestr");
                    req.timeStamp = json.optString("timestamp");
                    req.sign = json.optString("sign");

                    ShowLog.show("weixin:" + req.appId + "--partnerId--"
                            + req.partnerId + "--prepayId--" + req.prepayId
                            + "--packageValue--" + req.packageValue
                            + "--nonceStr--" + req.nonceStr + "--packageValue--"
                            + req.packageValue + "--timeStamp--" + req.timeStamp
                            + "--sign--" + req.sign);
                    // The result only says whether the request was handed to WeChat. This screen
                    // closes on payment success only through the WEIXIN_PAY_RESULT broadcast.
                    flag = Constant.weixinapis.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // When canPay is false, onPreExecute has already shown the reason, so nothing more is
            // shown here.
            if (canPay) {
                if (!result) {
                    Constant.toastShow.showShort("微信支付失败，再试一试");
                } else {
                    // A successful send only sets the forward transition and leaves the screen
                    // open.
                    overridePendingTransition(R.anim.tran_next_in,
                            R.anim.tran_next_out);
                }

            }

        }

    }

    /**
     * Receives the result broadcast registered in registerWeiXinResultReceiver.
     */
    public class WeiXinPayBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.WEIXIN_PAY_RESULT)) {
                String result = intent.getStringExtra("result");
                // Only the success text closes the screen. The error and cancel texts are matched
                // but leave it open.
                if (result.equals("微信支付成功")) { // 微信支付成功后，直接关闭该页面
                    finish();
                } else if (result.equals("微信支付发生错误")) {

                } else if (result.equals("支付被取消")) {

                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset ensure the receiver is unregistered at most once.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key to finish with the reverse transition that menu_front also uses.
        // Any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
