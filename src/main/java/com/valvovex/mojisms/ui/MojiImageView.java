/*
 * Image view that tints whatever drawable it holds with the theme accent color, and tints it again
 * whenever the theme preference changes.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.theme.ThemeManager;

public class MojiImageView extends ImageView {
    private Drawable drawable;

    public MojiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public MojiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    /**
     * Subscribes this view to theme changes so the drawable gets re-tinted
     */
    public void applyTheme() {
        if (!isInEditMode()) {
            PreferenceObservers.subscribe(ThemeType.THEME, this, this::refreshDrawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyTheme();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
    }

    /**
     * Passes the stored drawable back through setImageDrawable so that the current accent color is
     * applied.
     */
    void refreshDrawable(String apply) {
        setImageDrawable(drawable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clearing first makes ImageView treat the same drawable as new, so a re-tint from
        // refreshDrawable is redrawn. The filter is set on the passed object itself, and a null
        // drawable leaves the view empty.
        super.setImageDrawable(null);
        this.drawable = drawable;
        if (this.drawable != null) {
            this.drawable.setColorFilter(
                    ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
            super.setImageDrawable(drawable);
        }
    }
}
