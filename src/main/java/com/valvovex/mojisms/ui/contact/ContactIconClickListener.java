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
     * Nothing to do: MojiDialog dismisses the number list itself after this listener runs.
     */
    @Override
    public void onClick(final View actionView) {
    }
}
