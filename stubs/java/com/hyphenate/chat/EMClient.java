// Stand-in for the Hyphenate chat SDK (com.hyphenate): the client, together with the chat server, which
// cannot be had here. The server's accounts are kept in memory: login of an unknown user answers 204, a wrong
// password 202, and createAccount of a taken name throws 203. Calls answer on the caller's thread.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final int USER_ALREADY_EXIST = 203;
    private static final int USER_NOT_FOUND = 204;

    private static final EMClient instance = new EMClient();

    /**
     * The server's accounts: user name to password.
     */
    private final Map<String, String> accounts = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(USER_ALREADY_EXIST, "User already exist");
            }
            accounts.put(username, password);
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        String accountPassword;
        synchronized (accounts) {
            accountPassword = accounts.get(username);
        }
        if (accountPassword == null) {
            callback.onError(USER_NOT_FOUND, "User is not exist");
        } else if (!accountPassword.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "Username or password is wrong");
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    /**
     * Signs out and drops the conversations of the user from memory.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.clear();
        callback.onSuccess();
    }

    String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
