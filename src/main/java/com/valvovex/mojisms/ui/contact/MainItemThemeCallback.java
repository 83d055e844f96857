/*
 * StringCallback that passes each received string to the row view's onThemeChanged; each instance
 * is tied to one MainContactListItemView.
 */
package com.valvovex.mojisms.ui.contact;

import com.valvovex.mojisms.activity.StringCallback;

final class MainItemThemeCallback implements StringCallback {
    private final MainContactListItemView view;

    private MainItemThemeCallback(MainContactListItemView view) {
        this.view = view;
    }

    public static StringCallback create(MainContactListItemView view) {
        return new MainItemThemeCallback(view);
    }

    @Override
    public void accept(String o) {
        view.onThemeChanged(o);
    }
}
