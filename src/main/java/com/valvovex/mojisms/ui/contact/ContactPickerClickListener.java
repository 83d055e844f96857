/*
 * Click listener that holds one ContactPickerFragment and calls its onViewClicked with each
 * clicked view, so a single instance can serve several views of the picker.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

/**
 * Click listener that forwards the clicked view to the contact picker.
 */
final class ContactPickerClickListener implements View.OnClickListener {

    private final ContactPickerFragment fragment;

    private ContactPickerClickListener(final ContactPickerFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final ContactPickerFragment fragment) {
        return new ContactPickerClickListener(fragment);
    }

    @Override
    public void onClick(final View actionView) {
        fragment.onViewClicked(actionView);
    }
}
