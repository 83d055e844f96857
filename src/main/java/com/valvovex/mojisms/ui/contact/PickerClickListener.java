package com.valvovex.mojisms.ui.contact;

import android.view.View;

/**
 * Stateless shared listener for a dialog button that only closes the dialog, as
 * EmergencyContactPickerActivity's own no-op button listener does.
 */
final class PickerClickListener implements View.OnClickListener {
    private static final PickerClickListener instance = new PickerClickListener();

    private PickerClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        // Nothing to do: MojiDialog dismisses itself after this listener runs.
    }
}
