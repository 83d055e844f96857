/*
 * Forwards a click to the row view's onRowClicked with the clicked view; each instance is tied to
 * one MainContactListItemView.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

final class MainItemPrimaryClickListener implements View.OnClickListener {
    private final MainContactListItemView view;

    private MainItemPrimaryClickListener(MainContactListItemView view) {
        this.view = view;
    }

    public static View.OnClickListener create(MainContactListItemView view) {
        return new MainItemPrimaryClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.onRowClicked(v);
    }
}
