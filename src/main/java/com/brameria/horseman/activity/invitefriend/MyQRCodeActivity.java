/*
 * Shows the current user's invite QR code, name, photo and invite code, all taken from an
 * InviteFriendResponse passed in the launching intent's extras under "invite_friend_key". onCreate
 * binds the views and then calls init, which fills the text fields and starts createQrCode. The QR
 * bitmap is encoded on a background thread and handed back to the UI thread for display. The
 * menu_front button and the hardware back key both close the screen with the same transition.
 */
package com.brameria.horseman.activity.invitefriend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.BitmapUtil;
import com.brameria.horseman.utils.GlideLoadUtil;
import com.brameria.horseman.utils.ShowLog;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import steed.framework.android.util.base.PathUtil;

/**
 * 我的邀请二维码
 * use  显示二维码
 */

public class MyQRCodeActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.menu_front)
    ImageView menu_front ;
    @BindView(R.id.tv_activity_my_qrcode_name)
    TextView tvName;
    @BindView(R.id.iv_houseman_photo)
    ImageView iv_houseman_photo;
    @BindView(R.id.tv_activity_my_qrcode_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.relativelayout_zqt)
    RelativeLayout relativelayout_zqt;

    private InviteFriendResponse mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // this layout, and init in turn relies on the bound fields.
        setContentView(R.layout.activity_my_qrcode);
        ButterKnife.bind(this);

        // 设置标题栏
        ToolBarUtil.initToolbarLeftSystem(this, "我的二维码", R.mipmap.icon_back);

        init();
    }

    private void init() {

        // With no extras or no serialized response, init returns early and every view keeps its
        // layout defaults, so the QR image stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;

        mData = (InviteFriendResponse) bundle.getSerializable("invite_friend_key");
        if (mData == null)
            return;

        // 生成二维码
        if (!TextUtils.isEmpty(mData.horsemanInviteUrl)){
            // The invite path is joined onto Constant.jiekou before encoding. An empty path skips
            // the QR code, but the name, photo and invite code below are still filled.
            createQrCode(PathUtil.mergePath(Constant.jiekou,mData.horsemanInviteUrl));
        }

        // A missing name or mobile number falls back to placeholder text; the mobile number is
        // what the screen shows as the invite code.
        tvName.setText("用户名:" + (TextUtils.isEmpty(mData.userName) ? "XXX" : mData.userName)); // 姓名
        if (!TextUtils.isEmpty(mData.userPhoto)){
            GlideLoadUtil.readImageShow(this,iv_houseman_photo, PathUtil.mergePath(Constant.jiekou,mData.userPhoto),R.mipmap.icon_photo);
        }
        tvInviteCode.setText("邀请码:" + (TextUtils.isEmpty(mData.userMobileNo) ? "XXXXXX" : mData.userMobileNo)); // 邀请码
    }


    private void createQrCode(String inviteUrl) {
        // The "?" is added unconditionally, so inviteUrl must not already carry a query string. The
        // current user id becomes the inviteId parameter.
        String inviteLink = inviteUrl+"?inviteRoot=APP&inviteId="+ SaveUserInfo.getCurrentUserId();
        ShowLog.show("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh===="+inviteLink);
        final String finalInviteLink = inviteLink;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding runs off the main thread. 400 is the size passed to the encoder, black
                // is the code colour, and the ic_hulian drawable is passed as the logo.
                Bitmap qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(finalInviteLink, 400,
                        getResources().getColor(R.color.black),
                        BitmapUtil.drawableToBitmap(MyQRCodeActivity.this, R.mipmap.ic_hulian));
                // 生成带Logo的二维码图片
                MyQRCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views may be changed only on the UI thread, hence runOnUiThread. The
                        // white background is set together with the bitmap, so it appears only
                        // once a code exists.
                        relativelayout_zqt.setBackgroundResource(R.color.white);
                        imageView.setImageBitmap(qrcodeBitmap);
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.menu_front})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_front:
                finish();
                // Calling overridePendingTransition right after finish replaces the default exit
                // animation; onKeyDown uses the same pair so both exits look alike.
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default handling does not also run; every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截手机返回键,管理栈
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
