/*
 * Hosts an EaseChatFragment for a conversation with the user id passed in the starting intent.
 * onCreate reads that id and lowercases it. It looks up a stored nickname under the id plus
 * Constant.HUANXIN_NICKNAME to title the toolbar. It then hands the id to the fragment as its
 * userId argument and adds the fragment to the container. The back button and the hardware back
 * key both finish the activity with the same reverse transition.
 */
package com.brameria.horseman.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.utils.ShowLog;
import com.hyphenate.easeui.ui.EaseChatFragment;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import steed.framework.android.core.ContextUtil;

/**
 * 聊天Ui，内嵌EaseChatFragment
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.llContainer)
    FrameLayout llContainer;
    @BindView(R.id.menu_front)
    ImageButton menuFront;
    private String toChatUsername = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // The starting intent must carry a string under Constant.INTENT_KEY, because the value is
        // lowercased directly on the next line.
        toChatUsername = getIntent().getStringExtra(Constant.INTENT_KEY);
        // Lowercasing gives the nickname lookup and the fragment's userId the same key form; for
        // example "Rider01" becomes "rider01", and the lookup key becomes "rider01" followed by
        // Constant.HUANXIN_NICKNAME.
        toChatUsername = toChatUsername.toLowerCase();//转为小写
        String nameShow = ContextUtil.getAppInfoStringSp(toChatUsername+Constant.HUANXIN_NICKNAME);
        // A missing or empty nickname falls back to a fixed toolbar title.
        if(!TextUtils.isEmpty(nameShow)){
            ToolBarUtil.initToolbarLeftSystem(this,nameShow,R.mipmap.icon_back);
        }else{
            ToolBarUtil.initToolbarLeftSystem(this, "互联用户", R.mipmap.icon_back);
        }

        EaseChatFragment chatFragment = new EaseChatFragment();
        //传入参数
        Bundle args = new Bundle();
        // The fragment reads the conversation partner from this "userId" argument, so the key must
        // match what the fragment expects.
        args.putString("userId", toChatUsername);
        ShowLog.show("uuuuuuuuuuuuuuuuuuuuuu------"+ toChatUsername+"====="+nameShow);
        chatFragment.setArguments(args);
        // The fragment is added into the container rather than replacing its contents.
        getSupportFragmentManager().beginTransaction().add(R.id.llContainer, chatFragment).commit();
    }

    @OnClick(R.id.menu_front)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here so the same custom transition as the toolbar button runs
        // instead of the default back handling; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
