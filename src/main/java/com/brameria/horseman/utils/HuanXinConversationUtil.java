package com.brameria.horseman.utils;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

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
     * Sends "action_refresh_msgcount" each time a chat message arrives, so the screens that show the
     * chat icon read the unread count again. Called once, when the app starts.
     */
    public static void registerMessageListener(Context context) {
        final Context appContext = context.getApplicationContext();
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                Intent intent = new Intent("action_refresh_msgcount");
                // Only this app's own receivers get it.
                intent.setPackage(appContext.getPackageName());
                appContext.sendBroadcast(intent);
            }
        });
    }
}
