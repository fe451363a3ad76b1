package com.brameria.horseman.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brameria.horseman.Constant;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import steed.framework.android.core.ContextUtil;

/**
 * Unread chat messages, for the chat icons of MainActivity and SingleRouteCalculateActivity.
 */
public class HuanXinConversationUtil {

    /**
     * Unread messages over all conversations.
     */
    public static int getUnreadMsgCount() {
        int count = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Each time a chat message arrives, keeps the sender's nickname (the message's "nickname" attribute)
     * under sender+Constant.HUANXIN_NICKNAME, the name ConversationActivity and ChatActivity show, and
     * sends "action_refresh_msgcount", so the screens that show the chat icon read the unread count
     * again. Called once, when the app starts.
     */
    public static void registerMessageListener(Context context) {
        final Context appContext = context.getApplicationContext();
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    String nickname = message.getStringAttribute("nickname", "");
                    if (!TextUtils.isEmpty(nickname)) {
                        ContextUtil.setAppInfoStringSp(message.getFrom() + Constant.HUANXIN_NICKNAME, nickname);
                    }
                }
                Intent intent = new Intent("action_refresh_msgcount");
                // Only this app's own receivers get it.
                intent.setPackage(appContext.getPackageName());
                appContext.sendBroadcast(intent);
            }
        });
    }
}
