package com.brameria.horseman.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调入口，该类必须位于对应微信Id的包下
 */
public class WXEntryActivity extends WXCallbackActivity {
}
