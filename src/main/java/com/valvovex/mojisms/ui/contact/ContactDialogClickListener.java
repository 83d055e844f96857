/*
 * Click listener that fixes a contact and its dialog row holder when it is created, and on each
 * click calls the number adapter's onItemClicked with both of them and the clicked view. Because
 * the contact and holder are captured at creation, a recycled holder rebound to another contact
 * needs a new listener, or its clicks keep reporting the old contact.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

import com.valvovex.mojisms.datamodel.data.ChipEntry;

/**
 * Click listener that passes the contact and its dialog row to the number adapter.
 */
final class ContactDialogClickListener implements View.OnClickListener {

    private final ContactListItemView.ContactNumberAdapter listener;
    private final ChipEntry contact;
    private final ContactListItemView.ContactDialogVH holder;

    private ContactDialogClickListener(final ContactListItemView.ContactNumberAdapter listener,
                                       final ChipEntry contact,
                                       final ContactListItemView.ContactDialogVH holder) {
        this.listener = listener;
        this.contact = contact;
        this.holder = holder;
    }

    public static View.OnClickListener create(final ContactListItemView.ContactNumberAdapter listener,
                                              final ChipEntry contact,
                                              final ContactListItemView.ContactDialogVH holder) {
        return new ContactDialogClickListener(listener, contact, holder);
    }

    @Override
    public void onClick(final View actionView) {
        listener.onItemClicked(contact, holder, actionView);
    }
}
