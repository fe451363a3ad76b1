/*
 * Lets the user pick one of five preset pairs of server addresses, shown as an old-API and a
 * new-API string. The chosen pair is stored in Constant.baseUrl and Constant.jiekou before moving
 * on to LoginActivity. initView fills every preset label and shows the current static values. Each
 * row tap copies its pair into the two "current" labels and remembers which row was chosen in
 * current. The confirm button commits the current labels only if a row was tapped.
 */
package com.brameria.horseman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

/**
 * 切换环境页面
 */
public class EnvActivity extends BaseActivity {
    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.btnGo)
    Button btnGo;
    @BindView(R.id.text_current_old)
    TextView text_current_old;
    @BindView(R.id.text_current_new)
    TextView text_current_new;
    @BindView(R.id.text_ceshi_old)
    TextView text_ceshi_old;
    @BindView(R.id.text_local_old)
    TextView text_local_old;
    @BindView(R.id.text_ceshi_new)
    TextView text_ceshi_new;
    @BindView(R.id.text_local_new)
    TextView text_local_new;

    @BindView(R.id.text_chao_old)
    TextView text_chao_old;
    @BindView(R.id.text_chao_new)
    TextView text_chao_new;

    //正式
    @BindView(R.id.text_yes_old)
    TextView text_yes_old;
    @BindView(R.id.text_yes_new)
    TextView text_yes_new;

    //第二地址
    @BindView(R.id.text_local_old_second)
    TextView text_local_old_second;
    @BindView(R.id.text_local_new_second)
    TextView text_local_new_second;

    /**
     * Holds the chosen preset: 1, 2, 3, 4 or 5 after a row tap, or -1 while none has been chosen.
     * The confirm button checks it, and its value is passed to LoginActivity.
     */
    private int current=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env2);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "骑手环境切换", R.mipmap.icon_back);
        initView();
    }

    /**
     * Must run after binding, because it writes into the bound labels. The labels, not constants,
     * are the source the click handler later reads from.
     */
    private void initView() {
        text_ceshi_old.setText("https://api.courier-app.example/hlsdv1/");
        text_local_old.setText("http://dev-server.example:8086/steedFramework4web/");
        text_chao_old.setText("http://dev-server.example:88/hlsd/");
        text_yes_old.setText(Constant.productionUrlHttpOld);

        text_ceshi_new.setText("https://api.courier-app.example/website/");
        text_local_new.setText("http://dev-server.example:8086/website/");
        text_chao_new.setText("http://dev-server.example:88/website/");
        text_yes_new.setText(Constant.productionUrlHttpNew);

        //第二地址
        text_local_old_second.setText("http://dev-server.example:8086/hlsdv1/");
        text_local_new_second.setText("http://dev-server.example:8086/website/");


        // Before any choice, the current labels show the static values, but confirm still refuses
        // because current stays -1.
        text_current_old.setText(Constant.baseUrl);
        text_current_new.setText(Constant.jiekou);
    }

    /**
     * Every row follows the same steps: set current, read both preset labels trimmed, and copy
     * them into the current labels. Only btnGo writes the static fields.
     */
    @OnClick({R.id.ceshi,R.id.menu_front,R.id.dawei,R.id.chaoge,R.id.zhengshi,R.id.btnGo,R.id.dawei_second})
    public void onClick(View view){
        String old,neww;
        switch (view.getId()){
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.ceshi:
                // For example, tapping this row sets current to 1 and copies the two labels set in
                // initView into the current labels; a later confirm would store those two strings
                // and send 1 to LoginActivity.
                current=1;
                old = text_ceshi_old.getText().toString().trim();
                neww = text_ceshi_new.getText().toString().trim();
                text_current_old.setText(old);
                text_current_new.setText(neww);
                Constant.toastShow.showShort("已选择'测试环境'");
                break;
            case R.id.dawei:
                current=2;
                old = text_local_old.getText().toString().trim();
                neww = text_local_new.getText().toString().trim();
                text_current_old.setText(old);
                text_current_new.setText(neww);
                Constant.toastShow.showShort("已选择'张三环境'");
                break;

            // This row uses the separately labelled second address pair and the code 5, which is
            // not taken from its position in the switch.
            case R.id.dawei_second:
                current=5;
                old = text_local_old_second.getText().toString().trim();
                neww = text_local_new_second.getText().toString().trim();
                text_current_old.setText(old);
                text_current_new.setText(neww);
                Constant.toastShow.showShort("已选择'张三环境2'");
                break;
            case R.id.chaoge:
                current=3;
                old = text_chao_old.getText().toString().trim();
                neww = text_chao_new.getText().toString().trim();
                text_current_old.setText(old);
                text_current_new.setText(neww);
                Constant.toastShow.showShort("已选择'李四环境'");
                break;
            case R.id.zhengshi:
                current=4;
                old = text_yes_old.getText().toString().trim();
                neww = text_yes_new.getText().toString().trim();
                text_current_old.setText(old);
                text_current_new.setText(neww);
                Constant.toastShow.showShort("已选择'正式环境'");
                break;
            // The values are read back from the current labels, so whatever the last row tap put
            // there is what gets stored.
            case R.id.btnGo:
                // Without a prior row tap, only a toast is shown and nothing is stored.
                if(current!=-1){
                    Constant.baseUrl = text_current_old.getText().toString().trim();
                    Constant.jiekou = text_current_new.getText().toString().trim();
                    // LoginActivity receives the chosen code under the "current" extra after the
                    // static addresses have already been changed.
                    Intent intent= new Intent(this,LoginActivity.class);
                    intent.putExtra("current",current);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                }else{
                    Constant.toastShow.showLong("先选择环境再确定");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed so that it leaves with the same transition as the toolbar
        // button, without storing anything; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
