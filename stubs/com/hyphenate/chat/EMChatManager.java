// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMChatManager (not on any registry; IM server not rebuilt here).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends messages: signed in, a message is taken (there is no server to carry it further). */
public class EMChatManager {

    /** Hyphenate's error code for a call made while nobody is signed in. */
    private static final int USER_NOT_LOGIN = 201;

    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void sendMessage(EMMessage message) {
        if (message.messageStatusCallback == null) {
            return;
        }
        if (client.getCurrentUser() == null) {
            message.messageStatusCallback.onError(USER_NOT_LOGIN, "User is not logged in");
        } else {
            message.messageStatusCallback.onSuccess();
        }
    }
}
