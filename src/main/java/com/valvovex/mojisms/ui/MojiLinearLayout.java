/*
 * Linear layout that multiplies its background by a tint color read from XML or set in code, on
 * every API level. Both background setters apply the filter, so readAttributes and
 * setBackgroundTint re-set the current background to apply a new tint. Below Jelly Bean they use
 * setBackgroundDrawable, because setBackground does not exist there.
 */
package com.valvovex.mojisms.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valvovex.mojisms.ResourceIds;

/**
 * Extends LinearLayout to support setting a background tint attr on all OS versions
 */
public class MojiLinearLayout extends LinearLayout {
    /**
     * -1 is opaque white, and MULTIPLY by white leaves colors unchanged, so this default gives no
     * visible tint.
     */
    private int backgroundTint = -1;

    public MojiLinearLayout(final Context context) {
        super(context);
        readAttributes(context, null);
    }

    public MojiLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ArcMenuStyleable.MojiLinearLayout);

            try {
                // Reads index 0 of the styleable array, and any failure falls back to -1.
                backgroundTint = typedArray.getColor(0, -1);
            } catch (Exception e) {
                backgroundTint = -1;
            }

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(getBackground());
            } else {
                setBackground(getBackground());
            }

            typedArray.recycle();
        }
    }

    public void setBackgroundTint(int tint) {
        if(backgroundTint != tint) {
            backgroundTint = tint;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(getBackground());
            } else {
                setBackground(getBackground());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setBackground(Drawable drawable) {
        if (drawable != null) {
            // mutate keeps the filter from reaching other views that share this drawable's state.
            // A null background is passed on untinted.
            drawable.mutate().setColorFilter(backgroundTint, PorterDuff.Mode.MULTIPLY);
        }
        super.setBackground(drawable);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(backgroundTint, PorterDuff.Mode.MULTIPLY);
        }
        super.setBackgroundDrawable(drawable);
    }
}
