// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMGroup (not on any registry).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final List<String> members = new ArrayList<>();

    public List<String> getMembers() {
        return members;
    }
}
