// Stand-in for UMeng share (com.umeng.socialize): the authorizations with the platforms. None is ever granted
// here, so removing one completes at once; the listener hears it on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>()));
    }
}
