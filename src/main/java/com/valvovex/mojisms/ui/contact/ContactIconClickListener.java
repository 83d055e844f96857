package com.valvovex.mojisms.ui.contact;

import android.view.View;

/**
 * Click listener that hands the clicked view to the contact item view.
 */
final class ContactIconClickListener implements View.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every icon.
     */
    private static final ContactIconClickListener INSTANCE = new ContactIconClickListener();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    private ContactIconClickListener() {

    }

    /**
     * ContactListItemView handles the click from the clicked view alone.
     */
    @Override
    public void onClick(final View actionView) {
        ContactListItemView.access$2000(actionView);
    }
}
