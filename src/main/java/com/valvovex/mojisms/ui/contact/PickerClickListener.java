package com.valvovex.mojisms.ui.contact;

import android.view.View;

/**
 * Stateless shared listener that passes every clicked view to
 * EmergencyContactPickerActivity.access$1900.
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
        EmergencyContactPickerActivity.access$1900(v);
    }
}
