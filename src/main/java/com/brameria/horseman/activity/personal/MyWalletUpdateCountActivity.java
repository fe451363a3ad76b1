/*
 * Lets the user edit a payment account and real name and submit them to the server. getData fills
 * both fields from the launching intent's extras and puts the cursor at the end of the account
 * text. onClick checks that both trimmed values are non-empty before reviseData sends them. On
 * success the activity returns RESULT_OK to its caller and closes with the same exit animation
 * that the back button and the back key use.
 */
package com.brameria.horseman.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import com.brameria.horseman.widget.ClearEditText;

public class MyWalletUpdateCountActivity extends BaseActivity {
    @BindView(R.id.etID)
    ClearEditText etID;
    @BindView(R.id.etRealName)
    ClearEditText etRealName;
    private String alipayAccount;
    private String alipayRealName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_update_count);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this,"绑定支付宝",R.mipmap.icon_back);
        getData();
    }

    private void getData() {
        // Either extra may be absent; setText with null then leaves that field empty.
        alipayAccount = getIntent().getStringExtra(Constant.INTENT_KEY);
        alipayRealName = getIntent().getStringExtra(Constant.INTENT_KEY_2);

        etID.setText(alipayAccount);
        etRealName.setText(alipayRealName);

        // Moves the cursor after the prefilled account, so typing continues at its end; an empty
        // field puts it at position 0.
        Selection.setSelection(etID.getText(), etID.getText().length());

    }

    @OnClick({R.id.btnSubmit, R.id.menu_front})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Trimming makes all-blank input count as empty, so "  " fails the check below and
                // shows the toast.
                String id = etID.getText().toString().trim();
                String name = etRealName.getText().toString().trim();

                // The account is checked before the name, so each tap shows at most one toast.
                if (TextUtils.isEmpty(id)) {
                    Constant.toastShow.showShort("支付宝账户不能为空");
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    Constant.toastShow.showShort("真实姓名不能为空");
                    return;
                }

                reviseData(id, name);
                break;
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    private void reviseData(String id, String name) {
        // Here the action name comes first and the path second, while the record list passes its
        // full path first and an empty string second; the trailing true on doRequest is the same
        // flag that the record list's first load passes as isShowDilog.
        new Enterface_base("updatePayInfomation.act", "/client/common/pay/")
                .addParam("alipayAccount", id)
                .addParam("alipayRealName", name)
                .doRequest(new JsonClientHandler_base_extend() {
                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        super.showWebFailedToast();
                    }

                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        Constant.toastShow.showShort("修改成功");
                        // The caller's own intent is returned unchanged with RESULT_OK; the
                        // submitted account and name are not put into it.
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                    }

                    @Override
                    public void onInterfaceFail(String json) {
                        super.onInterfaceFail(json);
                    }
                }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that only this finish-and-animate runs; other keys fall
        // through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
