// Stand-in for the Hyphenate chat SDK (com.hyphenate): one text message of a one-to-one chat.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.Map;

/**
 * A text message whose only changeable part is its unread flag, which starts true only for
 * received messages; each factory fills in the other end from EMClient's current signed-in user.
 */
public class EMMessage {

    public enum Direct {
        SEND,
        RECEIVE
    }

    private final String from;
    private final String to;
    private final String text;
    private final Direct direct;
    /**
     * The extra attributes the sender's app set on the message.
     */
    private final Map<String, String> attributes;
    private boolean unread;

    private EMMessage(String from, String to, String text, Direct direct, Map<String, String> attributes) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.direct = direct;
        this.attributes = attributes;
        this.unread = direct == Direct.RECEIVE;
    }

    /**
     * A message from the signed-in user to username.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, Direct.SEND,
                Collections.<String, String>emptyMap());
    }

    static EMMessage createReceiveMessage(String from, String content, Map<String, String> attributes) {
        return new EMMessage(from, EMClient.getInstance().getCurrentUser(), content, Direct.RECEIVE, attributes);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public Direct direct() {
        return direct;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }
}
