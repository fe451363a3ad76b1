// Stand-in for the Hyphenate chat SDK (com.hyphenate): the signed-in user's conversations, kept in memory.
// The chat server cannot be had here: a sent message is kept in its conversation, and receiveMessage is
// where a message for the user arrives, as the server would deliver it (a tester or a test calls it).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /**
     * Peer user name to conversation, in the order the conversations began.
     */
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /**
     * The conversations are in memory already; there is no store to load them from.
     */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /**
     * null when nothing has been exchanged with username.
     */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public void sendMessage(EMMessage message) {
        conversationWith(message.getTo()).addMessage(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * A text message from the user name from arrives for the signed-in user, unread, with the attributes
     * the sender's app set on it (such as the sender's nickname). User names are lower case on the chat
     * server. The message listeners hear it on the calling thread.
     */
    public void receiveMessage(String from, String text, Map<String, String> attributes) {
        EMMessage message = EMMessage.createReceiveMessage(from.toLowerCase(), text, attributes);
        conversationWith(message.getFrom()).addMessage(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }

    synchronized void clear() {
        conversations.clear();
    }

    private synchronized EMConversation conversationWith(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }
}
