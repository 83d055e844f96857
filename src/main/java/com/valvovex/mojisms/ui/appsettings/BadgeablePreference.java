package com.valvovex.mojisms.ui.appsettings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A preference that can show a small dot beside its title, to point out something new.
 */
public class BadgeablePreference extends Preference {
    private boolean badgeVisible;

    public BadgeablePreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeVisible(final boolean visible) {
        if (badgeVisible != visible) {
            badgeVisible = visible;
            notifyChanged();
        }
    }

    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);
        final ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) {
            return;
        }
        widgetFrame.removeAllViews();
        if (badgeVisible) {
            final int size = (int) (8 * view.getResources().getDisplayMetrics().density);
            final View badge = new View(view.getContext());
            final GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            badge.setBackground(dot);
            widgetFrame.addView(badge, new ViewGroup.LayoutParams(size, size));
        }
        widgetFrame.setVisibility(badgeVisible ? View.VISIBLE : View.GONE);
    }
}
