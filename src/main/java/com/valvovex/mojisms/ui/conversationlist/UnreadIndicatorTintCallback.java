/*
 * Forwards each received string to the static ConversationListItemView.applyUnreadIndicatorTint.
 */
package com.valvovex.mojisms.ui.conversationlist;

import com.valvovex.mojisms.activity.StringCallback;

final class UnreadIndicatorTintCallback implements StringCallback {

    /**
     * A single shared instance is enough because the callback holds no state.
     */
    private static final UnreadIndicatorTintCallback instance = new UnreadIndicatorTintCallback();

    private UnreadIndicatorTintCallback() {}

    public static StringCallback getInstance() { return instance; }

    @Override
    public void accept(String value) {
        ConversationListItemView.applyUnreadIndicatorTint(value);
    }

}
