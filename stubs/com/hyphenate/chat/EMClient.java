// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMClient (not on any registry; IM server not rebuilt here).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client. Nobody is signed in until login() is called (the app calls it only after a
 * sign-in); a login is accepted locally, as there is no IM server to ask.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    /** The signed-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nickname) {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
