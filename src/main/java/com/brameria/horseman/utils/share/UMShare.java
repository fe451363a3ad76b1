/*
 * Shares content through the Umeng social SDK to WeChat, WeChat Moments, QQ, Qzone or Sina Weibo,
 * chosen by a platform key. Construction does all the work. It derives the link, title, text and
 * icon for hideCode, builds the UMImage either from a snapshot of the given view (showCode) or
 * from that icon, and then calls toShareImage, which issues one ShareAction. The single
 * umShareListener reports the outcome with toasts. The listener and its Handler are field
 * initializers, so they exist before the constructor body runs, and the object must be built on a
 * thread that has a Looper.
 */
package com.brameria.horseman.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.utils.ShowLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import steed.framework.android.util.LogUtil;
import steed.framework.android.util.ToastUtil;
import steed.framework.android.util.base.PathUtil;
import steed.framework.android.util.http.HttpUtil;

public class UMShare {
    private Activity mActivity;
    private View view;
    private ShowOrHideShareCode state;
    private String type;
    private UMImage image;
    private String wherefrom;
    private String mUid;
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private int mShareIcon;
    private HttpUtil mHttpUtil = new HttpUtil();

    /**
     * wherefrom selects the platform, and type selects the content; title and content are used
     * only when type is "6" with hideCode. Any other type leaves the URL, title and text null and
     * the icon id 0, so a hideCode share then builds its image from resource 0.
     */
    public UMShare(Activity activity, String wherefrom, View view, ShowOrHideShareCode state, String type, String title, String content) {
        this.mActivity = activity;
        this.wherefrom = wherefrom;
        this.view = view;
        this.state = state;
        this.type = type;
        if (!TextUtils.isEmpty(this.type) && state == ShowOrHideShareCode.hideCode) {
            switch (type) {
                case "6":
                    // The link is the API base merged with the share path, plus the current user's
                    // id as inviteId; for a user id 42 the URL ends with
                    // "?inviteRoot=APP&inviteId=42".
                    mShareUrl = PathUtil.mergePath(Constant.jiekou, Constant.SHARE_URL_6) + "?inviteRoot=APP&inviteId=" + SaveUserInfo.getCurrentUserId();
                    LogUtil.value("分享路径" + mShareUrl);
                    mShareTitle = title;
                    mShareContent = content;
                    mShareIcon = R.mipmap.qishou_logo;
                    break;
                case "0":
                case "1":
                case "2":
                case "4":
                case "5":
                default:
                    break;
            }
        }
        // A null state leaves image null, and toShareImage then matches neither branch, so nothing
        // is shared.
        if (state == ShowOrHideShareCode.showCode) {
            // If the view yields no drawing cache, saveViewBitmap returns null and that null is
            // passed into UMImage.
            image = new UMImage(activity, saveViewBitmap(view));
        } else if (state == ShowOrHideShareCode.hideCode) {
            image = new UMImage(activity, mShareIcon);
        }

        // Sharing starts inside the constructor, so creating a UMShare is itself the share
        // request.
        toShareImage();
    }

    /**
     * Copies the view's drawing cache into a separate bitmap before recycling the cache, so the
     * returned bitmap stays usable after the cache is released.
     */
    private Bitmap saveViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // 把一个View转换成图片
        view.buildDrawingCache(true);
        // 调用下面这个方法才是保存
        Bitmap cachebmp = view.getDrawingCache(true);
        // The copy must be made before recycle, since drawing from a recycled bitmap fails.
        Bitmap bmp = duplicateBitmap(cachebmp);
        if (cachebmp != null && !cachebmp.isRecycled()) {
            cachebmp.recycle();
        }
        view.setDrawingCacheEnabled(false); // 这一句必须要有，或者就会出现重复保存的问题
        return bmp;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with the source drawn onto it, or null for a
     * null source. Example: a 300x200 source gives a 300x200 copy holding 300*200*4 = 240,000
     * bytes of pixels, whatever the source's own config.
     */
    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        Bitmap bmpDest = null;
        // 原始位图为空，直接返回bmpDest = null
        if (null == bmpSrc) {
            return bmpDest;
        }
        // 源位图的宽、高
        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();
        bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            Rect rectSrc = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            // Identical source and destination rects copy the pixels one-to-one, with no scaling.
            canvas.drawBitmap(bmpSrc, rectSrc, rectSrc, null);
        }
        return bmpDest;
    }

    /**
     * One listener serves every platform; it only shows toasts and logs, and it does not change
     * the share fields.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        private SHARE_MEDIA mPlatform;
        // The no-argument Handler binds to the Looper of the thread that constructs UMShare, so
        // delayed messages are handled on that thread; handleMessage only logs.
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ShowLog.show("yyyyyyyyyyyyyyyyyyyyyyy===============888888888888888888888888");
            }
        };

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShowLog.show("yyyyyyyyyyyyyyyyyyyyyyy===============5555555555555555555555555555");
            LogUtil.value("platform" + platform);
            ToastUtil.shortToast(mActivity, "分享成功");
            mPlatform = platform;
            ShowLog.show("yyyyyyyyyyyyyyyyyyyyyyy===============6666666666666666666666666");
            startThreadDelayedRequest();
        }

        protected void startThreadDelayedRequest() {
            new Thread() {
                @Override
                public void run() {
                    ShowLog.show("yyyyyyyyyyyyyyyyyyyyyyy===============77777777777777777777777");
                    // The delay is Math.random()*1000 + 1 truncated to long, so 1 to 1000 ms; a
                    // random 0.4567 gives 457.7, sent as 457 ms. The background thread only posts
                    // the message, which then runs on the Handler's thread.
                    handler.sendEmptyMessageDelayed(0, (long) (Math.random() * 1000 + 1));
                }
            }.start();
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String reason = "";
            LogUtil.value("分享失败被回调");
            if (t != null) {
                LogUtil.value("分享失败。throw:" + t.getMessage());
                reason = t.getMessage();
            }
            // Only the exact message "not install" is rewritten into a missing-client hint. A null
            // throwable leaves reason empty, so the toast reads just "分享失败".
            if ("not install".equals(reason)) {
                reason = ",您没有安装客户端。";
            }
            ToastUtil.shortToast(mActivity, "分享失败" + reason);
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.shortToast(mActivity, "分享取消");
        }
    };

    /**
     * Builds one ShareAction for the platform named by wherefrom and registers umShareListener on
     * it; a null or unrecognised key shares nothing. The method is public, so calling it again
     * re-sends the same prepared content.
     */
    public void toShareImage() {
        if (wherefrom != null) {
            switch (wherefrom) {
                case "WEIXIN"://点击微信按钮分享
                    // showCode sends only the snapshot image; hideCode sends text, icon, link and
                    // title, and only when type is non-empty.
                    if (state == ShowOrHideShareCode.showCode) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(image).setCallback(umShareListener).share();
                    } else if (state == ShowOrHideShareCode.hideCode && !TextUtils.isEmpty(type)) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle)
                                .setCallback(umShareListener).share();
                    }
                    break;
                case "WEIXIN_CIRCLE"://点击微信朋友圈按钮分享
                    if (state == ShowOrHideShareCode.showCode) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(image).setCallback(umShareListener).share();
                    } else if (state == ShowOrHideShareCode.hideCode && !TextUtils.isEmpty(type)) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle)
                                .setCallback(umShareListener).share();
                    }
                    break;
                // The key "QQZONE" maps to SHARE_MEDIA.QZONE, while the other keys match their
                // enum names.
                case "QQZONE"://点击QQ空间按钮分享
                    if (state == ShowOrHideShareCode.showCode) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE).
                                withMedia(image).setCallback(umShareListener).share();
                    } else if (state == ShowOrHideShareCode.hideCode && !TextUtils.isEmpty(type)) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                                .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle)
                                .setCallback(umShareListener).share();
                    }
                    break;
                case "QQ"://点击QQ按钮分享
                    if (state == ShowOrHideShareCode.showCode) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).
                                withMedia(image).setCallback(umShareListener).share();
                    } else if (state == ShowOrHideShareCode.hideCode && !TextUtils.isEmpty(type)) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).withText(mShareContent)
                                .withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle)
                                .setCallback(umShareListener).share();
                    }
                    break;
                case "SINA"://点击sina按钮分享
                    if (state == ShowOrHideShareCode.showCode) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA).
                                withMedia(image).setCallback(umShareListener).share();
                    } else if (state == ShowOrHideShareCode.hideCode && !TextUtils.isEmpty(type)) {
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                                .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle)
                                .setCallback(umShareListener).share();
                    }
                    break;
            }
        }
    }
}
