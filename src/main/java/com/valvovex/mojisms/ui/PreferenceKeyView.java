/*
 * A row view with a title and a divider whose visibility is backed by a boolean in BadgePrefs
 * under a settable key. Setting the key shows or hides the divider from the stored value. Hiding
 * it writes false back, so once hidden it stays hidden on later binds.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.util.BadgePrefs;

public class PreferenceKeyView extends RelativeLayout {

    private TextView titleView;
    private View     divider;
    private String   preferenceKey;

    public PreferenceKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The inflated layout is attached to this view, so text1 and kn are found among its
        // children.
        LayoutInflater.from(context)
                      .inflate(R.layout.by, this, true);

        titleView = (TextView) findViewById(android.R.id.text1);
        divider = findViewById(R.id.kn);
    }

    public void setPreferenceKey(String key) {
        preferenceKey = key;

        // With a null or empty key, nothing is read and the divider keeps its current state.
        if (!TextUtils.isEmpty(preferenceKey)) {
            boolean isVisible = BadgePrefs.getBoolean(getContext(), preferenceKey);
            setDividerVisible(isVisible);
        }
    }

    public void setDividerVisible(boolean isVisible) {
        if (isVisible) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);

            // Only hiding is persisted; showing the divider never stores true.
            if (!TextUtils.isEmpty(preferenceKey)) {
                BadgePrefs.setBoolean(getContext(), preferenceKey, false);
            }
        }
    }

    public void setTextColors(ColorStateList colors) {
        titleView.setTextColor(colors);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }
}
