/*
 * Turns a click into a call to the recipient adapter's onAvatarClick, passing the participant
 * fixed at creation and the clicked view.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.Participant;

final class ItemClickListener implements View.OnClickListener {
    private final ConversationSettingActivity.RecipientAdapter listener;
    private final Participant item;

    private ItemClickListener(final ConversationSettingActivity.RecipientAdapter listener, final Participant item) {
        this.listener = listener;
        this.item = item;
    }

    /**
     * The private constructor makes this the only way to build one, and each listener stays tied
     * to one participant.
     */
    public static View.OnClickListener create(final ConversationSettingActivity.RecipientAdapter listener, final Participant item) {
        return new ItemClickListener(listener, item);
    }

    @Override
    public void onClick(final View view) {
        listener.onAvatarClick(item, view);
    }
}
