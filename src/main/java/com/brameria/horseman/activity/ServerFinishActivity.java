/*
 * Shows the closing message after a delivery step or a payment. It picks the text from the
 * launching intent's "message" extra and the stored user type. Leaving by the toolbar button or
 * the back key posts a Finisher event with code 1 through EventBusManager before finishing, for
 * any subscriber to that event.
 */
package com.brameria.horseman.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.bean.Finisher;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.v2.eventbus.EventBusManager;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import steed.framework.android.util.LogUtil;

/**
 * 服务完成的页面
 */

public class ServerFinishActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.tv_collect_all_price)
    TextView tvCollectAllPrice;

    @BindView(R.id.tv_money_sus)
    TextView tvMoneySus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_finish);
        ButterKnife.bind(this);

        ToolBarUtil.initToolbarLeftSystem(this, "服务完成", R.mipmap.icon_finifh);


        getData();
    }

    private void getData() {
        if (getIntent() == null) {
            return;
        }
        String message = getIntent().getStringExtra("message");

        LogUtil.value("服务页面message:" + message);
        // This check comes first: for the first-item sign-off the money line is hidden and no
        // price is shown, whatever the user type.
        if ("签收第一个货物".equals(message)) {
            tvMoneySus.setVisibility(View.GONE);
            tvCollectAllPrice.setText("第一个货物签收完成");
            return;
        }


        //判断客户端角色
        if (SaveUserInfo.getCurrentUserType().equals("5")) {
            tvCollectAllPrice.setVisibility(View.GONE);
            return;
        }

        LogUtil.value("getIntent().getStringExtra(\"allPrice\")：" + getIntent().getStringExtra("allPrice"));
        // Example: allPrice "35.5" yields "总共收到35.5元，本次订单已完成。". A missing extra is concatenated as
        // "null".
        tvCollectAllPrice.setText("总共收到" + getIntent().getStringExtra("allPrice") + "元，本次订单已完成。");
        tvCollectAllPrice.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.menu_front)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_front:
                //返回
                EventBusManager.post(new Finisher("", 1));
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This is the same exit as the toolbar button, so the Finisher event is sent however
            // the user leaves.
            EventBusManager.post(new Finisher("", 1));
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
