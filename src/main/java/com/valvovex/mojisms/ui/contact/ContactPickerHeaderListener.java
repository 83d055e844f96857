/*
 * String callback bound to one ContactPickerSectionHeaderView; each section string it receives is
 * passed to that view's updateBackground, and the view stays referenced for as long as the
 * callback does.
 */
package com.valvovex.mojisms.ui.contact;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Passes the received string to the contact picker section header view.
 */
final class ContactPickerHeaderListener implements StringCallback {

    private final ContactPickerSectionHeaderView view;

    private ContactPickerHeaderListener(final ContactPickerSectionHeaderView view) {
        this.view = view;
    }

    public static StringCallback create(final ContactPickerSectionHeaderView view) {
        return new ContactPickerHeaderListener(view);
    }

    @Override
    public void accept(final String section) {
        view.updateBackground(section);
    }
}
