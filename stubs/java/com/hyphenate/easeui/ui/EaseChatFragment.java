// Stand-in for EaseUI (com.hyphenate.easeui): the chat screen of one conversation, over the chat stand-in.
// It lists the messages exchanged with the peer named by the argument "userId", sends a typed message into
// the conversation, and marks the conversation read while it is shown. It cannot see the app's R, so it
// gives its views the app's ids lv_chat_messages, et_chat_message and btn_chat_send by name.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    private String toChatUsername;
    private ArrayAdapter<String> messageAdapter;
    private EditText inputView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments().getString("userId");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        ListView messageList = new ListView(getActivity());
        messageList.setId(idOf("lv_chat_messages"));
        messageAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        messageList.setAdapter(messageAdapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputView = new EditText(getActivity());
        inputView.setId(idOf("et_chat_message"));
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getActivity());
        sendButton.setId(idOf("btn_chat_send"));
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> sendTextMessage());
        inputBar.addView(sendButton);
        root.addView(inputBar);
        return root;
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getActivity().getPackageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::refresh);
        }
    }

    private void sendTextMessage() {
        String text = inputView.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
        inputView.setText("");
        refresh();
    }

    /**
     * Shows the conversation again and marks it read, since the user is looking at it.
     */
    private void refresh() {
        if (messageAdapter == null) {
            return;
        }
        messageAdapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        for (EMMessage message : conversation.getAllMessages()) {
            String sender = message.direct() == EMMessage.Direct.SEND ? "我" : message.getFrom();
            messageAdapter.add(sender + ": " + message.getText());
        }
    }
}
