/*
 * Shows the current user's wallet balance and whether a WeChat and an Alipay payout account are
 * bound, and routes taps to binding, unbinding, withdrawal and another wallet screen. On create,
 * getResidueFee loads the balance and getDatas loads the payment bindings and reloads the balance,
 * writing results into the bound views and into four fields that later taps pass on. onClick reads
 * the current text of the two bind buttons, which getDatas and the unbind callbacks set to 绑定 or
 * 解绑, to decide whether a tap binds, unbinds or is refused. Screens started for result return to
 * onActivityResult, which reloads bindings and balance.
 */
package com.brameria.horseman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.personal.MyWalletTotalCarryActivity;
import com.brameria.horseman.activity.personal.MyWalletUpdateCountActivity;
import com.brameria.horseman.activity.personal.MyWalletWeiXinBindQRCodeActivity;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.Enterface_jiekou;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.enterface.JsonClientHandler_jiekou_extend;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.dialogutil.DialogUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现操作界面*/

public class MyWalletCarryMoneyActivity extends BaseActivity {

    /**
     * The button labels double as state: 绑定 means no account is bound and 解绑 means one is, as set
     * by getDatas and the unbind callbacks, and onClick branches on this text.
     */
    @BindView(R.id.tvName1)
    Button tvName1;
    @BindView(R.id.tvName2)
    Button tvName2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.text_money_else)
    TextView text_money_else;
    @BindView(R.id.name_weixin)
    TextView name_weixin;
    @BindView(R.id.name_zhifubao)
    TextView name_zhifubao;

    /**
     * Filled by getDatas from the server reply and handed to the bind screens; they stay null
     * until the first successful reply.
     */
    private String wxpayRealName;
    private String alipayAccount;
    private String alipayRealName;
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carry_money);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // must precede initView, whose callbacks write to the bound views.
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarSystemBackRightText(this,"账户余额",true,true,"提现",R.anim.tran_pre_in,R.anim.tran_pre_out);
        initView();
    }

    private void initView() {
        getResidueFee();
        getDatas(true);
    }

    /**
     * 获取马夫当前金额
     */
    private void getResidueFee() {
        RequestParams params = new RequestParams();
        // The balance is requested for the saved current user id; the reply's responseContent
        // carries a second JSON string holding the amount.
        String userId = SaveUserInfo.getCurrentUserId();
        params.put("userId", userId);
        Enterface_jiekou enterface_jiekou = new Enterface_jiekou("/app/invoker/HorsemanService/horsemanMoneyList" ,"" , params);
        enterface_jiekou.doRequest(new JsonClientHandler_jiekou_extend(){

            @Override
            public void onFailureConnected(Boolean canConnect) {
            }


            @Override
            public void onInterfaceSuccess(JSONObject responseJson) {
                try {
                    String responseContent = responseJson.optString("responseContent");
                    // responseContent is parsed as JSON a second time; if that key is missing,
                    // optString returns an empty string, the parse throws and the label is left
                    // unchanged.
                    JSONObject jsonObject = new JSONObject(responseContent);
                    String hoesemanMoney = jsonObject.optString("hoesemanMoney");
                    // The amount is shown with the 元 suffix, e.g. 12.50 becomes 12.50元; a missing
                    // hoesemanMoney key yields just 元.
                    text_money_else.setText(hoesemanMoney + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onInterfaceFail(String result) {
                super.onInterfaceFail(result);
            }
        } , false);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @OnClick({R.id.tvName1, R.id.tvName2, R.id.menu_tv,R.id.btnSubmit,R.id.menu_front,R.id.ll0,R.id.ll1})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Both labels are read up front because the menu_tv branch needs them together.
        String tvNameFirst = tvName1.getText().toString().trim();
        String tvNameSecond = tvName2.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvName1:
                // Only a 绑定 label opens the WeChat QR binding screen; a 解绑 label asks to unbind,
                // and any other text does nothing.
                if (tvNameFirst.equals("绑定")){
                    intent.setClass(MyWalletCarryMoneyActivity.this, MyWalletWeiXinBindQRCodeActivity.class);
                    if (tvNameFirst.equals("绑定")){
                        intent.putExtra(Constant.TITLE_KEY, "绑定微信");
                    } else {
                        intent.putExtra(Constant.TITLE_KEY, "修改微信绑定");
                        intent.putExtra("nickname", wxpayRealName);
                    }
                    // Request code 200 leads to a reload of bindings and balance in
                    // onActivityResult whatever the result code.
                    startActivityForResult(intent, 200);
                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

                } else if (tvNameFirst.equals("解绑")){
                    //解绑微信
                    unbindWeixin();
                }
                break;
            case R.id.tvName2:
                if (tvNameSecond.equals("绑定")){
                    // The Alipay screen receives the current account and real name, which are null
                    // before the first successful getDatas.
                    Intent alipayIntent = new Intent(this, MyWalletUpdateCountActivity.class);
                    alipayIntent.putExtra(Constant.INTENT_KEY, alipayAccount);
                    alipayIntent.putExtra(Constant.INTENT_KEY_2, alipayRealName);
                    startActivityForResult(alipayIntent, 100);
                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

                } else if (tvNameSecond.equals("解绑")){
                    //解绑支付宝
                    unbindZhifubao();
                }
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.menu_tv:
                // Withdrawal is refused only when both labels say 绑定, so neither account is bound;
                // one bound account is enough to continue.
                if (tvNameFirst.equals("绑定") && tvNameSecond.equals("绑定")){
                    Constant.toastShow.showShort("请先绑定支付方式");
                }else{
                    // The label text is passed as is, so it includes the 元 suffix added in
                    // getResidueFee, e.g. 12.50元.
                    String text_money = text_money_else.getText().toString().trim();
                    intent.setClass(this, WithdrawFundActivity.class);
                    intent.putExtra("text_money", text_money);
                    startActivityForResult(intent, 200);
                    overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                }
                break;
            case R.id.btnSubmit:
                // Opened with plain startActivity, so returning from it triggers no reload.
                intent.setClass(MyWalletCarryMoneyActivity.this, MyWalletTotalCarryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.ll0:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes end in a refresh of binding info and balance (200 also after a
        // withdrawal).
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    getDatas(true);
                }
            case 200:
                getDatas(true);
                break;
        }
    }
    /**
     * 解除绑定微信
     */
    private void unbindWeixin(){
        // The clearing request is sent only after the user confirms in the dialog.
        DialogUtil.showCustomDialog(this, "确定解除微信绑定？", new DialogUtil.OnCustomeDialog() {
            @Override
            public void onSummit() {
                Enterface_base enterface_base = new
                        Enterface_base("clearWxPayInfomation.act",
                        "/client/common/pay/");
                enterface_base.doRequest(new JsonClientHandler_base_extend(){
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        showWebFailedToast();
                    }
                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        Constant.toastShow.showShort("解绑微信成功");
                        // On success the WeChat row is reset locally without reloading from the
                        // server, matching what getDatas shows when openId is empty.
                        tvName1.setText("绑定");
                        name_weixin.setText("");
                        tvName1.setBackgroundResource(R.drawable.background_un_bangding);
                    }
                    @Override
                    public void onInterfaceFail(String message) {
                        super.onInterfaceFail(message);
                    }
                },true);
            }
        });
    }

    //撤销微信授权
    private void unregistWEIXIN() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            }
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * 解除绑定支付宝
     */
    private void unbindZhifubao(){
        DialogUtil.showCustomDialog(this, "确定解除支付宝绑定？", new DialogUtil.OnCustomeDialog() {
            @Override
            public void onSummit() {
                // Same confirm-then-request flow as unbindWeixin, against the Alipay clearing
                // endpoint.
                Enterface_base enterface_base = new
                        Enterface_base("clearAliPayInfomation.act",
                        "/client/common/pay/");
                enterface_base.doRequest(new JsonClientHandler_base_extend(){
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        showWebFailedToast();
                    }
                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        // Resets the Alipay row to the same unbound state that getDatas shows when
                        // alipayRealName is empty.
                        tvName2.setText("绑定");
                        name_zhifubao.setText("");
                        tvName2.setBackgroundResource(R.drawable.background_un_bangding);
                        Constant.toastShow.showShort("解绑支付宝成功");
                    }
                    @Override
                    public void onInterfaceFail(String message) {
                        super.onInterfaceFail(message);
                    }
                },true);
            }
        });

    }

    /**
     * 获取微信，支付宝的真实姓名，用于显示
     */
    private void getDatas(boolean isShowDialog) {
        // isShowDialog is passed through to doRequest as its last argument; every call in this
        // class passes true.
        Enterface_base enterface_base = new Enterface_base("getPayInfomation.act", "/client/common/pay/");
        enterface_base.doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                try {
                    //wxpayRealName成为微信的昵称
                    JSONObject jsonObject = new JSONObject(contentJson);
                    // The WeChat nickname is stored in wxpayRealName; absent keys give empty
                    // strings rather than null.
                    wxpayRealName = jsonObject.optString("wxNickName");
                    openId = jsonObject.optString("openId");
                    alipayAccount = jsonObject.optString("alipayAccount");
                    alipayRealName = jsonObject.optString("alipayRealName");

                    // WeChat counts as bound when openId is non-empty, though the nickname is what
                    // is shown; e.g. an openId with an empty nickname shows 解绑 beside a blank
                    // name.
                    if (!TextUtils.isEmpty(openId)) {
                        tvName1.setText("解绑");
                        name_weixin.setText(wxpayRealName);
                        tvName1.setBackgroundResource(R.drawable.background_bangding);
                    } else {
                        tvName1.setText("绑定");
                        name_weixin.setText("");
                        tvName1.setBackgroundResource(R.drawable.background_un_bangding);
                    }
                    // Alipay counts as bound when alipayRealName is non-empty, but the account,
                    // not the name, is displayed.
                    if (!TextUtils.isEmpty(alipayRealName)) {
                        tvName2.setText("解绑");
                        name_zhifubao.setText(alipayAccount);
                        tvName2.setBackgroundResource(R.drawable.background_bangding);
                    } else {
                        tvName2.setText("绑定");
                        name_zhifubao.setText("");
                        tvName2.setBackgroundResource(R.drawable.background_un_bangding);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInterfaceFail(String message) {
                super.onInterfaceFail(message);
            }
        }, isShowDialog);

        // So every getDatas call, including those from onActivityResult, also refreshes the
        // balance.
        getResidueFee();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the reverse slide animation and returns true so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
