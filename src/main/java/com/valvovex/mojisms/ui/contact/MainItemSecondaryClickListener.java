/*
 * Forwards a click to the row view's onSelectionClicked with the clicked view; each instance is
 * tied to one MainContactListItemView.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

final class MainItemSecondaryClickListener implements View.OnClickListener {
    private final MainContactListItemView view;

    private MainItemSecondaryClickListener(MainContactListItemView view) {
        this.view = view;
    }

    public static View.OnClickListener create(MainContactListItemView view) {
        return new MainItemSecondaryClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.onSelectionClicked(v);
    }
}
