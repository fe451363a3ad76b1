// Stand-in for UMeng share (com.umeng.socialize): one share. The platforms' SDKs cannot be had here, so the
// title, text and link go to the platform's app as a plain text share. When that app is not installed the
// listener hears onError with "not install"; once the content is handed over, onResult. Both on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private String targetUrl;
    private String title;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(appOf(platform));
        StringBuilder content = new StringBuilder();
        for (String part : new String[]{title, text, targetUrl}) {
            if (part != null) {
                content.append(content.length() == 0 ? "" : "\n").append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        final boolean installed = intent.resolveActivity(activity.getPackageManager()) != null;
        if (installed) {
            activity.startActivity(intent);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (installed) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new Throwable("not install"));
                }
            });
        }
    }

    private static String appOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }
}
