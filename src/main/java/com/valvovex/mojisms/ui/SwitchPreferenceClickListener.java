/*
 * Click listener bound to one MojiSwitchPreference; each click calls toggleChecked with the
 * clicked view, so the preference decides how its checked state changes.
 */
package com.valvovex.mojisms.ui;

import android.view.View;

final class SwitchPreferenceClickListener implements View.OnClickListener {
    private final MojiSwitchPreference preference;

    private SwitchPreferenceClickListener(MojiSwitchPreference preference) {
        this.preference = preference;
    }

    public static View.OnClickListener create(MojiSwitchPreference preference) {
        return new SwitchPreferenceClickListener(preference);
    }

    @Override
    public void onClick(View v) {
        this.preference.toggleChecked(v);
    }
}
