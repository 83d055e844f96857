// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMMessageBody (not on any registry).
package com.hyphenate.chat;

/** The content of a message. */
public abstract class EMMessageBody {
}
