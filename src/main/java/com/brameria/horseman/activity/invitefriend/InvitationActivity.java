/*
 * Fetches invite data from the horsemanInviteFriend endpoint when the screen opens and on each
 * pull-to-refresh, then shows the returned mobile number as the invite code and loads the invite
 * picture. The parsed reply is kept in mData, which the QR-code screen receives as a Serializable
 * extra. Tapping the share row opens a bottom sheet that starts UMShare for one of three targets
 * with a fixed title and text. Back and the toolbar's menu_front both close the screen with the
 * reverse animation.
 */
package com.brameria.horseman.activity.invitefriend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_jiekou;
import com.brameria.horseman.enterface.JsonClientHandler_jiekou_extend;
import com.brameria.horseman.utils.GlideLoadUtil;
import com.brameria.horseman.utils.share.ShowOrHideShareCode;
import com.brameria.horseman.utils.share.UMShare;

import dialog.BaseDialog;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import steed.framework.android.util.base.PathUtil;

public class InvitationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_contact_us)
    RelativeLayout rl_contact_us;
    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    @BindView(R.id.iv_activity_invite_image)
    ImageView ivImage;
    @BindView(R.id.tv_version_code)
    TextView tvInviteCode;
    @BindView(R.id.refresh_activity_invites)
    SwipeRefreshLayout refresh;
    /**
     * Holds the share sheet last shown so onDestroy can dismiss it; each showShareDialog call
     * replaces it.
     */
    private BaseDialog dialog;
    /**
     * Starts as an empty object and is never left null below, so the QR-code screen always
     * receives an instance, with null fields until a fetch succeeds.
     */
    private InviteFriendResponse mData = new InviteFriendResponse();
    private static final String detailInfo = "星桥快送品质服务配送平台，为星桥车队提供大量优质鲜花蛋糕配送订单，高端配送客单价11--30元，一起加入星桥车队吧！";
    private static final String titleInfo = "邀请你一起加入星桥车队";
    //传递邀请数据的key
    public static final String INVITE_FRIEND_KEY = "invite_friend_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "邀请好友", R.mipmap.icon_back);
        refresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        refresh.setOnRefreshListener(this);
        // setRefreshing(true) only shows the spinner and does not call onRefresh, so the first
        // fetch is started by hand, here with the request dialog on.
        refresh.setRefreshing(true);
        getDataFromServer(true);
    }

    /**
     * 获取数据
     */
    private void getDataFromServer(boolean isShowDialog) {
        // isShowDialog goes straight to doRequest: the first load passes true, while onRefresh
        // passes false.
        Enterface_jiekou enterface_jiekou = new Enterface_jiekou("/app/invoker/HorsemanService/horsemanInviteFriend", "");
        enterface_jiekou.doRequest(new JsonClientHandler_jiekou_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                // Every callback stops the spinner, so it never stays spinning after success,
                // failure or an error result, even when the reply comes while the screen is hidden.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                showWebFailedToast();
            }

            @Override
            public void onInterfaceSuccess(JSONObject contentJson) {
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                try {
                    // If responseContent is missing, the exception is caught and the screen keeps
                    // its previous data. A null or empty one parses to null and is read as empty.
                    String str = contentJson.getString("responseContent");
                    // Each success replaces mData wholesale, so a field missing from the new JSON
                    // becomes null instead of keeping its earlier value.
                    mData = new Gson().fromJson(str, InviteFriendResponse.class);
                    if (mData == null) {
                        mData = new InviteFriendResponse();
                    }
                    if(!TextUtils.isEmpty(mData.userMobileNo)){
                        tvInviteCode.setText(mData.userMobileNo);
                    }else {
                        // An empty mobile number shows a retry prompt in place of the code, asking
                        // the user to refresh.
                        tvInviteCode.setText("获取失败！刷新一下");
                    }
                    if(!TextUtils.isEmpty(mData.horsemanInvitePicture)){
                        // The picture field holds a path relative to the new API base.
                        ivImage.setVisibility(View.VISIBLE);
                        GlideLoadUtil.readImageShow(getApplication(),ivImage, PathUtil.
                                mergePath(Constant.jiekou,mData.horsemanInvitePicture));
                    }else {
                        // With no picture path the image view is hidden and takes no space in the
                        // layout.
                        ivImage.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInterfaceFail(String resultLog) {
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                // The spinner is stopped before the base handler runs its own failure handling.
                super.onInterfaceFail(resultLog);
            }
        }, isShowDialog);
    }

    @OnClick({R.id.rl_feedback, R.id.menu_front, R.id.rl_contact_us})
    public void onClick(View view) {
        // One empty intent is built for every tap; only the rl_feedback branch fills and starts
        // it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_feedback:
                intent.setClass(this, MyQRCodeActivity.class);
                Bundle bundle = new Bundle();
                // Passes whatever mData holds at tap time, even while a refresh is still running.
                bundle.putSerializable(INVITE_FRIEND_KEY, mData);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.rl_contact_us:
                showShareDialog();
                break;
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    /**
     * 显示分享dialog
     */
    private void showShareDialog() {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_share)
                .setCancelable(true)
                .formBottom(true)
                .fullWidth()
                .show();
        // Each share button dismisses the sheet first, then starts UMShare with its own target
        // name (WEIXIN, WEIXIN_CIRCLE or QQ); the remaining arguments are the same for all three.
        dialog.setOnclickListener(R.id.share_weixin,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new UMShare(InvitationActivity.this, "WEIXIN", null, ShowOrHideShareCode.hideCode, "6",
                                titleInfo, detailInfo);

                    }
                });
        dialog.setOnclickListener(R.id.share_kongjian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new UMShare(InvitationActivity.this, "WEIXIN_CIRCLE", null, ShowOrHideShareCode.hideCode, "6",
                        titleInfo, detailInfo);
            }
        });
        dialog.setOnclickListener(R.id.share_qq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new UMShare(InvitationActivity.this, "QQ", null, ShowOrHideShareCode.hideCode, "6",
                        titleInfo, detailInfo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open share sheet from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Unlike the web screen, back always closes this one; returning true stops the
                // superclass from handling it again.
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void onRefresh() {
        // A pull already shows the swipe spinner, and every callback in getDataFromServer hides
        // it, so this fetch skips the request dialog.
        getDataFromServer(false);
    }
}
