// Stand-in for the Hyphenate chat SDK (com.hyphenate): one text message of a one-to-one chat.
package com.hyphenate.chat;

public class EMMessage {

    public enum Direct {
        SEND,
        RECEIVE
    }

    private final String from;
    private final String to;
    private final String text;
    private final Direct direct;
    private boolean unread;

    private EMMessage(String from, String to, String text, Direct direct) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    /**
     * A message from the signed-in user to username.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, Direct.SEND);
    }

    static EMMessage createReceiveMessage(String from, String content) {
        return new EMMessage(from, EMClient.getInstance().getCurrentUser(), content, Direct.RECEIVE);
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
