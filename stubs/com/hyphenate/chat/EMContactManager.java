// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMContactManager (not on any registry; IM server not rebuilt here).
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The signed-in user's contacts, kept here in place of the IM server's list. */
public class EMContactManager {

    private static final int USER_NOT_LOGIN = 201;

    private final EMClient client;
    private final Set<String> contacts = new LinkedHashSet<>();
    private EMContactListener contactListener;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        checkLoggedIn();
        return new ArrayList<>(contacts);
    }

    public synchronized void addContact(String username, String reason) throws HyphenateException {
        checkLoggedIn();
        contacts.add(username);
    }

    public synchronized void acceptInvitation(String username) throws HyphenateException {
        checkLoggedIn();
        contacts.add(username);
    }

    private void checkLoggedIn() throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "User is not logged in");
        }
    }
}
