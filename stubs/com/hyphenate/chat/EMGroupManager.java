// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMGroupManager (not on any registry; IM server not rebuilt here).
package com.hyphenate.chat;

/** No groups exist without the IM server. */
public class EMGroupManager {

    EMGroupManager() {
    }

    public EMGroup getGroup(String groupId) {
        return null;
    }
}
