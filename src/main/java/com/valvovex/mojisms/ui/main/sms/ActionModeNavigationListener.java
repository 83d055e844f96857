/*
 * Click listener for the toolbar navigation button of a SelectionActionMode. Each click hands the
 * clicked view to onNavigationClicked, which turns it into a home menu-item event.
 */
package com.valvovex.mojisms.ui.main.sms;

import android.view.View;

final class ActionModeNavigationListener implements View.OnClickListener {
    private final SelectionActionMode actionMode;

    private ActionModeNavigationListener(SelectionActionMode actionMode) {
        this.actionMode = actionMode;
    }

    public static View.OnClickListener create(SelectionActionMode actionMode) {
        return new ActionModeNavigationListener(actionMode);
    }

    @Override
    public void onClick(View v) {
        actionMode.onNavigationClicked(v);
    }
}
