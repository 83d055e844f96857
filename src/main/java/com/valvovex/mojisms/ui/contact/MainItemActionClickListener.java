/*
 * Forwards a click to the row view's onIconClicked with the clicked view; each instance is tied to
 * one MainContactListItemView.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

final class MainItemActionClickListener implements View.OnClickListener {
    private final MainContactListItemView view;

    private MainItemActionClickListener(MainContactListItemView view) {
        this.view = view;
    }

    public static View.OnClickListener create(MainContactListItemView view) {
        return new MainItemActionClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.onIconClicked(v);
    }
}
