/*
 * Shows one web page in a full-screen WebView, with the page picked by the title passed in the
 * launching intent. onCreate binds the views and sets the toolbar, and calls initData only when a
 * title is present. initData maps the title to a URL under one of two base addresses and hands it,
 * with the progress bar, to WebViewUtil.loadUrlRule. The back key walks back through the page
 * history before closing, and onDestroy tears the WebView down.
 */
package com.brameria.horseman.activity.h5;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.MobileInfoUtil;
import com.brameria.horseman.utils.WebViewUtil;
import com.tencent.smtt.sdk.WebView;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import steed.framework.android.core.ContextUtil;
import steed.framework.android.util.base.PathUtil;

public class H5Activity extends BaseActivity {
    @BindView(R.id.fullWebView)
    WebView fullWebView;
    @BindView(R.id.progress)
    ProgressBar progress;
    //页面地址
    private String url;
    private String title;
    private Activity activity;
    /**
     * Read once, when the activity object is constructed before onCreate, so a token saved later
     * is not seen by this instance.
     */
    private String userToken=ContextUtil.getAppInfoStringSp("token");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        activity=this;
        ButterKnife.bind(this);
        title = getIntent().getStringExtra(Constant.TITLE_KEY);
        // With an empty or missing title neither the toolbar nor the page is set up, and the
        // WebView stays blank.
        if(!TextUtils.isEmpty(title)) {
            ToolBarUtil.initToolbarLeftSystem(this, title, R.mipmap.icon_back);
            initData();
        }
    }

    /**
     * 根据标题拼接url地址并加载
     */
    private void initData() {
     // Milliseconds since the epoch, appended to some URLs as the _ parameter so each load asks
     // for a different address.
     long times=System.currentTimeMillis();
        switch (title){
            case "计价规则":
                url= PathUtil.mergePath(Constant.baseUrl,"express/html/priceStandard/index_prod.html#/houseman")+"?_="+times;
                break;
            case "骑手管理":
                url=PathUtil.mergePath(Constant.jiekou,"/web/html/index.html#/addMobile?id="+userToken);
                break;
            case "等级服务规则":
                url=PathUtil.mergePath(Constant.jiekou,"/web/html/index.html#/integralGrade");
                break;
            case "帮助中心":
                url=PathUtil.mergePath(Constant.jiekou,"web/html/index.html#/helpCenter")+"?_="+times;
                break;
            case "在线考试":
                // The exam URL carries four parameters, for example
                // ...#/examSystem?userId=U&Token=T&serviceNo=D&_=times.
                String urlSon="?userId="+SaveUserInfo.getCurrentUserId()+
                        "&Token="+userToken+"&serviceNo="+ MobileInfoUtil.getDeviceId()+"&_="+times;
                url= PathUtil.mergePath(Constant.jiekou,"web/html/index.html#/examSystem")+urlSon;
                break;
        }
        Drawable drawable=getResources().getDrawable(R.drawable.progress_bar_states);
        progress.setProgressDrawable(drawable);
        WebViewUtil.loadUrlRule(fullWebView, url, progress, activity);
    }

    @OnClick(R.id.menu_front)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.menu_front:
                // overridePendingTransition must come right after finish to replace the default
                // closing animation with the reverse slide.
                finish();
                overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fullWebView != null) {
            // Blanking and stopping the page comes before destroy, which must be last; nulling the
            // field makes a repeated onDestroy skip this block.
            fullWebView.loadUrl("about:blank");
            fullWebView.stopLoading();
            fullWebView.removeAllViews();
            fullWebView.destroy();
            fullWebView = null;
        }
    }
    /**
     * 返回键：网页可后退则后退，否则关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean toWard = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fullWebView.canGoBack()) {
                    fullWebView.goBack();
                }else {
                    finish();
                    overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
                }
                // Returning true in both branches keeps the superclass from handling back a second
                // time.
                toWard = true;
                break;
            default:
                toWard = super.onKeyDown(keyCode, event);
        }
        return toWard;
    }
}
