/*
 * Image view whose background follows the current theme. It subscribes to THEME preference changes
 * through a sink built around this view when constructed and when attached, and unsubscribes when
 * detached. Drawables passed to either background setter get a SRC_ATOP color filter with the
 * theme's primary text color before being shown. tintBackground recolours the current background
 * with the arc menu background color.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;

/**
 * ImageView that automatically adjusts the color of its background.
 */
public class MojiBackgroundImageView extends ImageView {
    public MojiBackgroundImageView(Context context) {
        super(context);
        applyTheme();
    }

    public MojiBackgroundImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public MojiBackgroundImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    void tintBackground(final String key) {
        final Drawable backgroundDrawable = getBackground();
        final int bgColor = ThemeManager.getInstance().getArcMenuBackgroundColor();
        if (backgroundDrawable != null) {
            backgroundDrawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void applyTheme() {
        PreferenceObservers.subscribe(ThemeType.THEME, this, BackgroundImageSink.create(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the subscription, so reattaching subscribes again to keep getting
        // theme updates.
        applyTheme();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The subscription is removed by this view as its key.
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }

    /**
     * Holds the last drawable passed to setBackground or setBackgroundDrawable, or null.
     */
    private Drawable backgroundDrawable;

    @Override
    public void setBackground(final Drawable background) {
        // Clearing first means a null argument leaves the view with no background.
        super.setBackground(null);
        backgroundDrawable = background;
        if (backgroundDrawable != null) {
            backgroundDrawable.setColorFilter(ThemeManager.getInstance().getPrimaryTextColor(), PorterDuff.Mode.SRC_ATOP);
            super.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(final int color) {
        super.setBackgroundColor(ThemeManager.getInstance().getAccentColor());
    }

    @Override
    public void setBackgroundDrawable(final Drawable background) {
        // Same steps as setBackground, for callers that still use the older setter.
        super.setBackgroundDrawable(null);
        backgroundDrawable = background;
        if (backgroundDrawable != null) {
            backgroundDrawable.setColorFilter(ThemeManager.getInstance().getPrimaryTextColor(), PorterDuff.Mode.SRC_ATOP);
            super.setBackgroundDrawable(background);
        }
    }
}
