package com.valvovex.mojisms.ui.contact;

import com.valvovex.mojisms.activity.StringCallback;

/**
 * Passes the received string to the contact picker.
 */
final class ContactPickerSearchListener implements StringCallback {

    private final ContactPickerFragment fragment;

    private ContactPickerSearchListener(final ContactPickerFragment fragment) {
        this.fragment = fragment;
    }

    public static StringCallback create(final ContactPickerFragment fragment) {
        return new ContactPickerSearchListener(fragment);
    }

    /**
     * Each received string is handed unchanged to the fragment's onSearchTextChanged.
     */
    @Override
    public void accept(final String query) {
        fragment.onSearchTextChanged(query);
    }
}
