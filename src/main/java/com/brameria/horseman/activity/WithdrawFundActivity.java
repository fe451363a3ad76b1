/*
 * Screen for moving the user's balance out to a bound Alipay or WeChat account. Each onResume
 * fetches pay info, then fills in the reserved balance, the bound/unbound labels and the amount
 * field's hint and settings. Tapping ll0 or ll1 sets clickIndex, which chooses the channel the
 * submit button uses. Submit checks the entered amount, shows a fee confirmation dialog and, on
 * confirm, posts the amount to the matching withdraw endpoint. A successful withdrawal clears the
 * input and fetches the pay info again, so the labels and limits reflect the new balance.
 */
package com.brameria.horseman.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.myutils.PricePoint;
import com.brameria.horseman.utils.dialogutil.DialogUtil;
import com.brameria.horseman.widget.ClearEditText;

import java.math.BigDecimal;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.util.LogUtil;
import steed.framework.android.util.ToastUtil;

public class WithdrawFundActivity extends BaseActivity {

    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.reservedBalance)
    TextView reservedBalance;
    @BindView(R.id.tvName1)
    TextView tvName1;
    @BindView(R.id.tvName2)
    TextView tvName2;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etMoney)
    ClearEditText etMoney;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Selected payout channel: 0 for Alipay (ll0) and 1 for WeChat (ll1). It starts at 0, so
     * submit targets Alipay until ll1 is tapped.
     */
    private int clickIndex = 0;
    /**
     * Filled in by getDatas; an empty alipayAccount or openId is what marks that channel as
     * unbound.
     */
    private String openId, alipayAccount, alipayRealName;
    /**
     * Withdrawable amount that getDatas derives from money and reservedBalance; it stays -1 until
     * the first successful response.
     */
    private double mostMoney = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_fund);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "提现", R.mipmap.icon_back);
        initView();

    }


    private void initView() {
        // Runs before any data has loaded, so this applies the initial mostMoney of -1; getDatas
        // applies it again with the fetched value.
        PricePoint.setPricePoint(etMoney, mostMoney);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the balance and binding state every time
        // the screen returns to the foreground.
        getDatas();
    }

    /**
     * Hides both check marks, then shows only the one for the chosen index; any index other than 0
     * or 1 leaves both hidden.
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


    @OnClick({R.id.ll0, R.id.ll1, R.id.btnSubmit, R.id.menu_front})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll0:
                clickIndex = 0;
                setClick(0);

                break;
            case R.id.ll1:
                clickIndex = 1;
                setClick(1);

                break;
            case R.id.btnSubmit:
                //转账
                String money = etMoney.getText().toString().trim();

                switch (clickIndex) {
                    case 0://支付宝
                        // Binding state is read back from the label text that getDatas wrote, so
                        // this check reflects only the last successful fetch.
                        if (tvName1.getText().toString().trim().equals("未绑定")) {
                            Constant.toastShow.showShort("未绑定支付宝");
                        } else {

                            if (money.equals("")) {
                                Constant.toastShow.showShort("请输入提现金额");
                            } else {
                                // The amount must be strictly above 1, so an entry of 1 or less is
                                // rejected before the fee dialog opens.
                                if (Double.valueOf(money) <= 1) {
                                    Constant.toastShow.showShort("提现金额必须大于1元");
                                } else {
                                    showRemindFee(money, "支付宝");
                                }
                            }
                        }

                        break;
                    case 1://微信
                        if (tvName2.getText().toString().trim().equals("未绑定")) {
                            Constant.toastShow.showShort("未绑定微信");

                        } else {
                            if (money.equals("")) {
                                ToastUtil.shortToast(WithdrawFundActivity.this, "请输入提现金额");
                            } else if (Double.valueOf(money) <= 1) {
                                Constant.toastShow.showShort("提现金额必须大于1元");
                            } else {
                                showRemindFee(money, "微信");
                            }
                        }


                        break;
                }
                break;
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }

    }

    /**
     * Fee computed by the most recent showRemindFee call; only that method reads it.
     */
    private double fee1;

    private void showRemindFee(final String money, final String payType) {

        // 手续费为金额的0.5%，最低1元，最高25元
        fee1 = Double.valueOf(money) * 0.005;

        if (fee1 <= 1) {
            fee1 = 1;
        } else if (fee1 >= 25) {
            fee1 = 25;
        }
        // BigDecimal subtraction keeps the net amount free of double arithmetic error. For 100,
        // the raw fee of 0.5 is raised to 1, giving a net of 99. For 3000 the fee is 15, giving
        // 2985. For 6000, the raw fee of 30 is capped at 25, giving 5975.
        double result = BigDecimal.valueOf(Double.valueOf(money)).subtract(BigDecimal.valueOf(fee1)).doubleValue();

        String fee_start = PricePoint.setStringPoint(fee1 + "");
        String fee_result = PricePoint.setStringPoint(result + "");

        LogUtil.chengman(" Double.valueOf(money)->" + Double.valueOf(money) + ",fee1->" + fee_start + "Double.valueOf(money)-fee1->" + (Double.valueOf(money) - fee1));
        // The account label shown is tvName1 for Alipay and tvName2 for WeChat, matching the label
        // tested in onClick; no request is sent until the user confirms.
        DialogUtil.showCustomDialog(this, "你将要提现" + money + "元到" + payType + "账号" + (payType.equals("支付宝") ? tvName1 : tvName2).getText().toString() + "。平台将收取你" + fee_start + "元手续费。（提现成功后，你" + payType + "账户预计将收到" + fee_result + "元）建议你累积到一定账户余额后再提现。", new DialogUtil.OnCustomeDialog() {


            @Override
            public void onSummit() {
                // payType is the same literal passed in from onClick, so this comparison picks the
                // endpoint for the selected channel.
                if (payType.equals("支付宝")) {
                    withdrawMoneyToAli(money);

                } else if (payType.equals("微信")) {
                    withdrawMoneyToWX(money);
                }

            }
        });
    }


    //微信转账
    private void withdrawMoneyToWX(final String money) {
        final Enterface_base interface_withdrawFund = new Enterface_base("withdrawMoneyToWX.act", "/client/common/pay/");
        interface_withdrawFund.addParam("transactionAmount", money).doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean failedToConnect) {
                super.showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                Constant.toastShow.showShort(message);
                // Clearing the field and fetching again makes the hint and the value passed to
                // PricePoint reflect the reduced balance.
                etMoney.setText("");
                getDatas();
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFail(json);
            }
        }, true);
    }

    //支付宝转账
    private void withdrawMoneyToAli(String money) {
        final Enterface_base interface_withdrawFund = new Enterface_base("withdrawMoneyToAli.act", "/client/common/pay/");
        // Unlike the WeChat request, doRequest here is called without the extra true argument.
        interface_withdrawFund.addParam("transactionAmount", money).doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean failedToConnect) {
                super.showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                ToastUtil.shortToast(WithdrawFundActivity.this, message);
                etMoney.setText("");
                getDatas();
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFail(json);
            }
        });
    }


    private void getDatas() {
        Enterface_base interface_withdrawFund = new Enterface_base("getPayInfomation.act", "client/common/pay/");
        interface_withdrawFund.doRequest(new JsonClientHandler_base_extend() {
            @Override
            public void onFailureConnected(Boolean failedToConnect) {
                super.showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                try {
                    JSONObject jsonObject = new JSONObject(contentJson);
                    openId = jsonObject.optString("openId");
                    jsonObject.optString("wxpayRealName");
                    alipayAccount = jsonObject.optString("alipayAccount");
                    alipayRealName = jsonObject.optString("alipayRealName");
                    double money = jsonObject.optDouble("money");
                    double reservedBalances = jsonObject.optDouble("reservedBalance");

                    reservedBalance.setText(reservedBalances + "元");

                    // mostMoney is set from the fetched money and reservedBalance, then used both
                    // for PricePoint.setPricePoint on the input and for the hint text.
                    mostMoney = PricePoint.sub(money, reservedBalances);
                    PricePoint.setPricePoint(etMoney, mostMoney);
                    etMoney.setHint("可提现金额:" + mostMoney + "元");

                    // optString returns an empty string for a missing key, so an absent or empty
                    // alipayAccount marks Alipay unbound; openId decides WeChat in the same way.
                    if (!TextUtils.isEmpty(alipayAccount)) {

                        tvName1.setText("已绑定");

                    } else {
                        tvName1.setText("未绑定");
                    }

                    if (!TextUtils.isEmpty(openId)) {


                        tvName2.setText("已绑定");

                    } else {

                        tvName2.setText("未绑定");
                    }


                } catch (JSONException e) {
                    // Malformed contentJson is only logged, and the fields set before the failing
                    // point keep whatever they already held.
                    e.printStackTrace();
                }
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFail(json);
            }
        }, true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key mirrors the menu_front button: it finishes with the same reverse transition
        // and returns true, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);


            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
