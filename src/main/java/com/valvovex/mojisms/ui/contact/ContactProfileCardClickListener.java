/*
 * Click listener created per contact: it captures the profile adapter and one Participant, and
 * each click calls the adapter's showContactPopup with that Participant and the clicked view. A
 * view rebound to a different contact needs a new listener, or its clicks keep reporting the
 * captured contact.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.Participant;

/**
 * Click listener that passes the contact and the clicked view to the profile adapter.
 */
final class ContactProfileCardClickListener implements View.OnClickListener {

    private final ContactProfileActivity.ContactProfileAdapter handler;
    private final Participant contact;

    private ContactProfileCardClickListener(final ContactProfileActivity.ContactProfileAdapter handler,
                                            final Participant contact) {
        this.handler = handler;
        this.contact = contact;
    }

    public static View.OnClickListener create(final ContactProfileActivity.ContactProfileAdapter handler,
                                              final Participant contact) {
        return new ContactProfileCardClickListener(handler, contact);
    }

    @Override
    public void onClick(final View view) {
        handler.showContactPopup(contact, view);
    }
}
