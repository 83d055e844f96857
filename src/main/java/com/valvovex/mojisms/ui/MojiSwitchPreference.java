/*
 * A switch preference whose bound row drives a SwitchCompat: each bind loads the checked state
 * from shared preferences (default false) and installs a row click listener, and toggleChecked
 * flips the widget and stores the new state.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.preference.SwitchPreference;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;

public class MojiSwitchPreference extends SwitchPreference {
    private SwitchCompat switchView;

    protected MojiSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        final View checkableView = view.findViewById(android.R.id.checkbox);
        if (checkableView instanceof SwitchCompat) {
            switchView = (SwitchCompat) checkableView;
            switchView.setChecked(getSharedPreferences().getBoolean(getKey(), false));

            // toggleChecked dereferences switchView, so this listener is only installed once a
            // SwitchCompat was found.
            view.setOnClickListener(SwitchPreferenceClickListener.create(this));
        }
    }

    void toggleChecked(View view) {
        switchView.toggle();
        setChecked(switchView.isChecked());
    }
}
