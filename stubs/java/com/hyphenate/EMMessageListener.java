// Stand-in for the Hyphenate chat SDK (com.hyphenate): hears the messages that arrive for the signed-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /**
     * Runs on the thread that delivered the messages.
     */
    void onMessageReceived(List<EMMessage> messages);
}
