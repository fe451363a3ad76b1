/*
 * Three clickable views are wired to one onClick. The toolbar item and the back key close the
 * screen with the reverse transition. The about item opens AboutCompanyActivity. Logout hands off
 * to MainActivity.
 */
package com.brameria.horseman.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.brameria.horseman.R;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.base.BaseActivity;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

/**
 * 设置: about us, and logout, which MainActivity carries out when it gets the extra "exit".
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.menu_front).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        ToolBarUtil.initToolbarLeftSystem(this, "设置", R.mipmap.icon_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.tv_about_us://关于我们
                startActivity(new Intent(this, AboutCompanyActivity.class));
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.btn_exit://退出登录
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes the screens above an existing MainActivity and SINGLE_TOP
                // reuses that instance, so the exit extra reaches it instead of a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("exit", "exit");
                startActivity(intent);
                // This screen closes itself as well, whether or not CLEAR_TOP has already removed
                // it.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the toolbar item and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
