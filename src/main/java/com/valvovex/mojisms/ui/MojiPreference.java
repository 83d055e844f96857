/*
 * Preference whose row fills the parent's width and sends its own clicks to the listener kept in
 * setOnPreferenceClickListener.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A basic extension of {@link Preference}
 */
public class MojiPreference extends Preference {

    private Preference.OnPreferenceClickListener clickListener;

    protected MojiPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPreferenceClickListener(Preference.OnPreferenceClickListener listener) {
        super.setOnPreferenceClickListener(listener);
        // Kept here because getView installs its own row click handler, which calls this listener
        // directly.
        clickListener = listener;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View rowView = super.getView(convertView, parent);
        rowView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The listener's boolean result is ignored, and a null listener makes the
                    // click do nothing.
                    clickListener.onPreferenceClick(MojiPreference.this);
                }
            }
        });

        return rowView;
    }
}
