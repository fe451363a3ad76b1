// Stand-in for UMeng share (com.umeng.socialize): the screen WeChat calls back after a share or an
// authorization. Nothing is ever sent to WeChat here, so there is no answer to read and it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
