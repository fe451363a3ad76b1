/*
 * Shows the company's about page in a web view under a toolbar with a back button. onCreate binds
 * the views and then calls initWebView. initWebView loads the page at the path built from
 * Constant.jiekou and, each time a page finishes, writes the app's version name into the page
 * element with id versions. The toolbar button and the hardware back key both close the screen
 * with the same exit animation.
 */
package com.brameria.horseman.activity.personal;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.utils.VersionUtil;
import com.brameria.horseman.widget.webview.ProgressWebView;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import steed.framework.android.util.LogUtil;
import steed.framework.android.util.base.PathUtil;

/**
 * 关于公司.信息
 */
public class AboutCompanyActivity extends BaseActivity
{
    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fullWebView)
    ProgressWebView fullWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "关于我们", R.mipmap.icon_back);


        initWebView();
    }

    private void initWebView()
    {
        long times = System.currentTimeMillis();
        // The current time in milliseconds is appended after "?_=", so the URL text differs on
        // every load.
        String url =  PathUtil.mergePath(Constant.jiekou, "/web/html/index.html#/aboutUs")+"?_="+times;
        fullWebView.getSettings().setJavaScriptEnabled(true);
        // Stays empty if the version lookup throws, and the page then shows an empty version.
        String version="";
        try
        {
             version = VersionUtil.getVersionName(AboutCompanyActivity.this);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A final copy is needed because the anonymous WebViewClient below can only capture an
        // effectively final local.
        final String finalVersionName = version;
        fullWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Every link is loaded in this same web view, and returning true reports the load
                // as handled here.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void  onPageFinished(WebView webView, String url)
            {
                // 将版本号写入页面中 id 为 versions 的元素
                String javascript = "javascript:function setValue(){x=document.getElementById(\"versions\"); x.innerHTML=\"" + finalVersionName + "\";}";
                webView.loadUrl("javascript:" + javascript);
                // Runs after the line above, which defines setValue on the page; calling it first
                // would find no such function.
                webView.loadUrl("javascript:setValue()");
            }
        });
        LogUtil.value("关于我们" + url);
        fullWebView.loadUrl(url);
    }


    @OnClick(R.id.menu_front)
    public void onClick()
    {
        finish();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }


    /**
     * 按下返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            // Returning true consumes the back key so the default handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
