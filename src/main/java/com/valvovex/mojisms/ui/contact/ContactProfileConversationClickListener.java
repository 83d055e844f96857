/*
 * Click listener that captures the profile adapter and one Participant at creation, and on each
 * click calls openConversationWith with them and the clicked view. It differs from the card
 * listener only in which adapter method it calls, and a view reused for another contact needs a
 * new instance.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.Participant;

/**
 * Click listener that passes the contact and the clicked view to the profile adapter.
 */
final class ContactProfileConversationClickListener implements View.OnClickListener {

    private final ContactProfileActivity.ContactProfileAdapter handler;
    private final Participant contact;

    private ContactProfileConversationClickListener(final ContactProfileActivity.ContactProfileAdapter handler,
                                                    final Participant contact) {
        this.handler = handler;
        this.contact = contact;
    }

    public static View.OnClickListener create(final ContactProfileActivity.ContactProfileAdapter handler,
                                              final Participant contact) {
        return new ContactProfileConversationClickListener(handler, contact);
    }

    @Override
    public void onClick(final View view) {
        handler.openConversationWith(contact, view);
    }
}
