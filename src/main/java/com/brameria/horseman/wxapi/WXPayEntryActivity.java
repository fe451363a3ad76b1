/*
 * Landing screen for WeChat pay results. On create and on each new intent, it hands the intent to
 * the shared WeChat API in Constant, which calls back onReq or onResp on this activity. onResp
 * updates the text and image for the pay response and broadcasts the result text within this app's
 * package. The back button and the back key both close the screen with the same exit animation.
 */
package com.brameria.horseman.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import steed.framework.android.util.LogUtil;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.menu_front)
    ImageButton menu_front;
    @BindView(R.id.tvWeixinPayResult)
    TextView tvWeixinPayResult;
    @BindView(R.id.imageView)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "微信支付结果", R.mipmap.icon_back);
        // ButterKnife.bind runs before handleIntent because onResp writes to the bound views,
        // which would otherwise still be null.
        Constant.weixinapis.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest launch; the new intent is then
        // handled like the first.
        setIntent(intent);
        Constant.weixinapis.handleIntent(intent, this);
    }

    @OnClick({R.id.menu_front})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.value("发请求");
    }

    //微信支付的回调
    @Override
    public void onResp(BaseResp baseResp) {
        String payResult = "";
        LogUtil.value("baseResp.getType() " + baseResp.getType());
        // Only responses of type 5 update the screen and broadcast; any other type is ignored.
        if (baseResp.getType() == 5) {
            if (baseResp.errCode == 0) {//支付成功
                tvWeixinPayResult.setText("微信支付成功");
                payResult = "微信支付成功";
            } else if (baseResp.errCode == -1) {//支付失败
                tvWeixinPayResult.setText("微信支付发生错误");
                imageView.setImageResource(R.mipmap.to_verify);
                payResult = "微信支付发生错误";
                LogUtil.value("baseResp.errStr" + baseResp.errStr);
            } else if (baseResp.errCode == -2) {//支付取消
                tvWeixinPayResult.setText("支付被取消");
                imageView.setImageResource(R.mipmap.to_verify);
                payResult = "支付被取消";
            } else if (baseResp.errCode == -5) {
                tvWeixinPayResult.setText("没有安装微信");
                imageView.setImageResource(R.mipmap.to_verify);
                payResult = "没有安装微信";
            }
            // Any error code not matched above leaves payResult empty, yet the broadcast still
            // goes out with "" as its result.
            Intent intent = new Intent();
            intent.setAction(Constant.WEIXIN_PAY_RESULT);
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            // Receivers read the outcome text from the "result" extra.
            intent.putExtra("result", payResult);
            sendBroadcast(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the custom exit animation plays; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
