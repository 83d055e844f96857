/*
 * Scroll view that limits its measured height to a maximum read from layout attributes, keeping
 * the width and any smaller height as measured.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.valvovex.mojisms.ResourceIds;

public class MaxHeightScrollView extends ScrollView {
    private final int maxHeight;

    public MaxHeightScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray styles = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MaxHeightScrollView, 0, 0);
        // -1 means the attribute was not set, and then onMeasure leaves the size untouched.
        maxHeight = styles.getDimensionPixelSize(0, -1);
        styles.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (maxHeight != -1) {
            // For example, with a measured height of 800 and a maximum of 500 the result is 500,
            // while a measured height of 300 stays 300.
            final int targetHeight = Math.min(getMeasuredHeight(), maxHeight);
            setMeasuredDimension(getMeasuredWidth(), targetHeight);
        }
    }
}
