/*
 * Shows the user's wallet: a message about the cash deposit and the current money balance, both
 * fetched from the server each time the screen resumes, plus three tappable items. ButterKnife
 * binds the views in onCreate. onResume then calls getResidueFee, which sends the token, the user
 * id and a device id, and fills text_task and text_money in the asynchronous success callback. The
 * back arrow and the hardware back key both close the screen with the backward transition. The two
 * rows open the withdraw and recharge screens with the forward transition.
 */
package com.brameria.horseman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_jiekou;
import com.brameria.horseman.enterface.JsonClientHandler_jiekou_extend;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.MobileInfoUtil;
import com.loopj.android.http.RequestParams;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.core.ContextUtil;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.rl_reset_pwd)
    LinearLayout rl_reset_pwd;
    @BindView(R.id.rl_feedback)
    LinearLayout rl_feedback;
    @BindView(R.id.text_task)
    TextView text_task;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_base);
        // Binding must follow setContentView, since the required views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "我的钱包", R.mipmap.icon_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is refetched on every resume, so coming back from the withdraw or recharge
        // screen shows current amounts.
        getResidueFee();
    }

    /**
     * 请求保证金、余额
     */
    private void getResidueFee() {
        RequestParams requestParams = new RequestParams();
        String token = ContextUtil.getAppInfoStringSp("token");
        requestParams.put("Token", token);
        String userId = SaveUserInfo.getCurrentUserId();
        requestParams.put("userId", userId);
        String deviceidLast;
        // When getDeviceId returns null or empty, the fixed Constant.deviceid is sent as serviceNo
        // instead.
        if (TextUtils.isEmpty(MobileInfoUtil.getDeviceId())) {
            deviceidLast = Constant.deviceid;
        } else {
            deviceidLast = MobileInfoUtil.getDeviceId();
        }
        requestParams.put("serviceNo", deviceidLast);
        Enterface_jiekou taskPoolResidueFeeUtil = new Enterface_jiekou("/app/invoker/HorsemanService/getHorsemanMoney", "", requestParams);
        taskPoolResidueFeeUtil.doRequest(new JsonClientHandler_jiekou_extend() {
            @Override
            public void onInterfaceSuccess(JSONObject successObj) {
                try {
                    // responseContent carries JSON as a string, so it is parsed a second time.
                    // Malformed content throws JSONException, which is caught below and leaves
                    // both texts unchanged.
                    String responseContent = successObj.optString("responseContent");
                    JSONObject jsonObject = new JSONObject(responseContent);
                    String cashPledgeMessage = jsonObject.optString("cashPledgeMessage");

                    String hoesemanMoney = jsonObject.optString("hoesemanMoney");
                    // One exact message text is shown at 18sp. Any other value, including an empty
                    // one for a missing key, is shown at 24sp.
                    if (cashPledgeMessage.equals("有专业的箱子才可接蛋糕等优质单")) {
                        text_task.setText(cashPledgeMessage);
                        text_task.setTextSize(18);
                    } else {
                        text_task.setText("" + cashPledgeMessage);
                        text_task.setTextSize(24);
                    }
                    // optString yields "" for a missing key, so only the unit sign is shown; for
                    // example, a value of "12.5" displays as "12.5元".
                    text_money.setText(hoesemanMoney + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInterfaceFail(String failureResult) {
                super.onInterfaceFail(failureResult);
            }

            @Override
            public void onFailureConnected(Boolean isConnected) {

            }


        }, true);
    }

    @OnClick({R.id.menu_front, R.id.rl_reset_pwd, R.id.rl_feedback})
    public void onClick(View view) {
        // A single Intent serves both navigation branches, and its target class is set per case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.menu_front:
                finish();
                // overridePendingTransition is called right after finish or startActivity so that
                // it applies to that transition.
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.rl_reset_pwd:
                intent.setClass(this, MyWalletCarryMoneyActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.rl_feedback:
                intent.setClass(this, RechargeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
        }
    }

    /**
     * 返回按钮
     */

    //重写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen like menu_front and returns true to consume the event.
        // All other keys fall through to the default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();    //退出
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);   //返回动画
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


}
