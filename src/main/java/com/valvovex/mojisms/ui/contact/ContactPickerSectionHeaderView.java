/*
 * A section header text view whose background follows the app theme. It subscribes to theme
 * changes when built and again when attached to a window, and unsubscribes when detached, so it is
 * updated while attached.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.theme.ThemeManager;

public class ContactPickerSectionHeaderView extends TextView {
    public ContactPickerSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTheme();
    }

    public ContactPickerSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTheme();
    }

    private void applyTheme() {
        PreferenceObservers.subscribe(ThemeType.THEME, this, this::updateBackground);
    }

    /**
     * The theme string from the observer is ignored; the color is always read from ThemeManager.
     */
    void updateBackground(String theme) {
        setBackgroundColor(ThemeManager.getInstance().getContactPickerSectionBackground());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyTheme();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called after the superclass detach so the observer no longer updates this view once it
        // leaves the window.
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }
}
