/*
 * Lets the user view and replace the base address held in Constant.baseUrl. On create it binds the
 * views, sets up the toolbar and shows the current value. Tapping either preset row copies that
 * row's text into the edit box. The confirm button then writes the edit box text into
 * Constant.baseUrl and closes the screen.
 */
package com.brameria.horseman.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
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
 * 骑手端切换环境
 */
public class ChangeRequestActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.tv_requestAddress)
    TextView tvRequestAddress;
    @BindView(R.id.et_changeRequestAddress)
    EditText etChangeRequestAddress;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_request);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. It must also come before the fields below are used.
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "骑手端切换环境", R.mipmap.icon_back);
        // The label reads the static value once, so it does not refresh if Constant.baseUrl
        // changes while this screen is open.
        tvRequestAddress.setText("当前环境:"+Constant.baseUrl);
    }
    @OnClick({R.id.tv_address1,R.id.tv_address2,R.id.menu_front,R.id.btn_changeRequestAddress})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.menu_front:
                this.finish();
                break;
            case R.id.btn_changeRequestAddress:
                // The edit box text, as typed, replaces the static value that other code reads
                // through Constant.baseUrl, and then the screen closes.
                Constant.baseUrl = etChangeRequestAddress.getText().toString();
                finish();
                break;
            case R.id.tv_address1:
                // The presets only fill the edit box; the stored address changes only when the
                // confirm button is pressed.
                etChangeRequestAddress.setText(tvAddress1.getText().toString());
                break;
            case R.id.tv_address2:
                etChangeRequestAddress.setText(tvAddress2.getText().toString());
                break;
        }
    }
}
