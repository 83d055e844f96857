// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMOptions (not on any registry).
package com.hyphenate.chat;

/** Client settings; the stand-in has no server to apply them to. */
public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public void setRequireDeliveryAck(boolean value) {
    }
}
