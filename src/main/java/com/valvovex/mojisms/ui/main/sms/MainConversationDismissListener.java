/*
 * Dismiss listener for the follow-up dialog shown after the theme picker is declined. On dismissal
 * it calls onThemePickerDismissed, which clears the fragment's themePickerShown flag.
 */
package com.valvovex.mojisms.ui.main.sms;

import android.content.DialogInterface;

final class MainConversationDismissListener implements DialogInterface.OnDismissListener {
    private final MainConversationListFragment fragment;

    private MainConversationDismissListener(MainConversationListFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(MainConversationListFragment fragment) {
        return new MainConversationDismissListener(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.onThemePickerDismissed(dialog);
    }
}
