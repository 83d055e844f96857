// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.EMContactListener (not on any registry).
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
