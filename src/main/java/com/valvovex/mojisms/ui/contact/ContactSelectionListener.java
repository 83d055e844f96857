package com.valvovex.mojisms.ui.contact;

/**
 * Hears when the contact picker is ready for chips and when no more contacts may be picked.
 */
public interface ContactSelectionListener {
    void onPickerReady();

    void onPickerWarning();
}
