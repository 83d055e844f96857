/*
 * Lets layouts choose a typeface by index through an XML attribute. The constructor reads the
 * attribute and applies the matching ThemeTypefaces typeface.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvovex.mojisms.Styles;
import com.valvovex.mojisms.ui.theme.ThemeTypefaces;

/**
 * A view to help us set the typeface XML attribute on various TextViews.
 */
public class TypefaceTextView extends TextView {
    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypefaceAttributes(context, attrs);
    }

    protected void applyTypefaceAttributes(Context context, AttributeSet attrs) {
        // Skipped when there are no attributes and in the layout editor's edit mode.
        if (attrs != null && !isInEditMode()) {
            final TypedArray underlineA = context.obtainStyledAttributes(attrs, Styles.Styleable.TypefaceTextView);
            // Reads the first attribute of the styleable, or -1 when it is absent, and recycles
            // the array before the typeface lookup.
            final int typefaceIndex = underlineA.getInt(0, -1);
            underlineA.recycle();
            
            if (typefaceIndex != -1) {
                setTypeface(ThemeTypefaces.getTypeface(typefaceIndex));
            }
        }
    }
}
