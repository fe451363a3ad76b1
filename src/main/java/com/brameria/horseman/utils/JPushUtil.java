package com.brameria.horseman.utils;

import android.content.Context;

import com.brameria.horseman.MyApplication;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import steed.framework.android.util.LogUtil;

/**
 * Addresses this device in the push service: the alias is the device id and the tag is the signed-in
 * rider, so the server can push orders to the rider and a forced logout to the device.
 */
public class JPushUtil {

    private static TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            LogUtil.value("极光推送alias:" + alias + ",tags:" + tags + ",结果:" + responseCode);
        }
    };

    public static void setJPushTag(String deviceId, String userId) {
        Set<String> tags = new HashSet<>();
        tags.add(userId);
        JPushInterface.setAliasAndTags(MyApplication.instance, deviceId, tags, callback);
    }

    /**
     * Clears the rider's tag at logout; the device keeps its alias.
     */
    public static void exitJpush(Context context) {
        JPushInterface.setAliasAndTags(context, null, new HashSet<String>(), callback);
    }
}
