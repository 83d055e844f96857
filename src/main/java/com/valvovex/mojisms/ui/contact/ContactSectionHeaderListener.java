/*
 * String callback bound to one ContactListSectionHeaderView; each section string it receives goes
 * unchanged to that view's applyColors, and the view stays referenced while the callback is held.
 */
package com.valvovex.mojisms.ui.contact;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Passes the received string to the contact list section header view.
 */
final class ContactSectionHeaderListener implements StringCallback {

    private final ContactListSectionHeaderView view;

    private ContactSectionHeaderListener(final ContactListSectionHeaderView view) {
        this.view = view;
    }

    public static StringCallback create(final ContactListSectionHeaderView view) {
        return new ContactSectionHeaderListener(view);
    }

    @Override
    public void accept(final String section) {
        view.applyColors(section);
    }
}
