/*
 * Lists the chat SDK's conversations in a ListView. conversations is the list the adapter draws
 * from, and refresh refills it from the chat manager and redraws. refresh runs on every resume and
 * on every broadcast with the action action_refresh_msgcount. The receiver lives from onCreate to
 * onDestroy.
 */
package com.brameria.horseman.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.adapter.CommonAdapter;
import com.brameria.horseman.adapter.ViewHolder;
import com.brameria.horseman.base.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import steed.framework.android.core.ContextUtil;

/**
 * 会话列表: one row per chat conversation, with the peer's name, the last message and the unread
 * count. A row opens ChatActivity on that peer.
 */
public class ConversationActivity extends BaseActivity {
    /**
     * This same list object backs the adapter, so refresh changes it in place with clear and
     * addAll instead of replacing it. The click listener reads it by row position.
     */
    private List<EMConversation> conversations = new ArrayList<>();
    private CommonAdapter<EMConversation> adapter;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ToolBarUtil.initToolbarLeftSystem(this, "消息", R.mipmap.icon_back);
        ListView listView = (ListView) findViewById(R.id.lv_conversation);
        adapter = new CommonAdapter<EMConversation>(this, conversations, R.layout.item_conversation) {
            @Override
            public void convert(ViewHolder helper, EMConversation item) {
                // A conversation with no message yet has a null last message, which is shown as an
                // empty line.
                EMMessage lastMessage = item.getLastMessage();
                int unread = item.getUnreadMsgCount();
                // The unread field is filled only when the count is above zero, so 3 shows "3" and
                // 0 leaves it blank.
                helper.setText(R.id.tv_conversation_name, getPeerName(item.conversationId()))
                        .setText(R.id.tv_conversation_message, lastMessage == null ? "" : lastMessage.getText())
                        .setText(R.id.tv_conversation_unread, unread > 0 ? String.valueOf(unread) : "");
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ConversationActivity.this, ChatActivity.class);
                // The peer id is passed under Constant.INTENT_KEY. It is the same id that
                // getPeerName uses for the nickname lookup.
                intent.putExtra(Constant.INTENT_KEY, conversations.get(position).conversationId());
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
            }
        });
        // A message arriving while the list is shown updates it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        };
        IntentFilter filter = new IntentFilter("action_refresh_msgcount");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The broadcast comes from this app only.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading a conversation in ChatActivity clears its unread count.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would stay registered
        // after the screen is gone.
        unregisterReceiver(receiver);
    }

    private void refresh() {
        conversations.clear();
        // getAllConversations returns a map, and only its values are taken. Rows keep the order
        // the map yields; nothing sorts them here.
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        adapter.notifyDataSetChanged();
    }

    /**
     * The nickname saved under peerId+Constant.HUANXIN_NICKNAME (ChatActivity's title), else the id.
     */
    private String getPeerName(String peerId) {
        // The key is the peer id plus the suffix, so peer "u42" reads "u42_huanxin_nickname". An
        // empty or missing value falls back to the raw id.
        String nickname = ContextUtil.getAppInfoStringSp(peerId + Constant.HUANXIN_NICKNAME);
        return TextUtils.isEmpty(nickname) ? peerId : nickname;
    }
}
