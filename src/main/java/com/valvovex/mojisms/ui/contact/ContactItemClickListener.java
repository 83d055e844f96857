package com.valvovex.mojisms.ui.contact;

import android.view.View;

import java.util.List;

/**
 * Click listener that passes the clicked view and its list to the contact item view.
 */
final class ContactItemClickListener implements View.OnClickListener {

    private final ContactListItemView view;
    private final List items;

    private ContactItemClickListener(final ContactListItemView view, final List items) {
        this.view = view;
        this.items = items;
    }

    public static View.OnClickListener create(final ContactListItemView view,
                                              final List items) {
        return new ContactItemClickListener(view, items);
    }

    /**
     * Passes the captured list and the clicked view to onShowNumbersClicked of the captured row
     * view.
     */
    @Override
    public void onClick(final View actionView) {
        view.onShowNumbersClicked(items, actionView);
    }
}
