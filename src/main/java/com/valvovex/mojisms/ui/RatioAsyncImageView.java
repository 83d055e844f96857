/*
 * Measures an async image view to a width-to-height ratio. A ratio from the styled attributes
 * wins; otherwise the fallback size is used, either set through setFallbackSize or taken from the
 * drawable's intrinsic size. Mode 0 keeps the width and derives the height, while any other mode
 * keeps the height and derives the width. When there is neither a ratio nor a positive fallback
 * size, the parent's measuring is used.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.valvovex.mojisms.ResourceIds;

public class RatioAsyncImageView extends AsyncImageView {
    private int ratioMode = 0;
    private float aspectRatio = 1f;

    private int fallbackWidth;
    private int fallbackHeight;

    public RatioAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
            attrs, ResourceIds.ArcMenuStyleable.RatioAsyncImageView, 0, 0);
        // Attribute index 1 is the ratio mode and index 0 the ratio; -1 marks the ratio as unset.
        ratioMode = a.getInt(1, 0);
        aspectRatio = a.getFloat(0, -1f);
        a.recycle();
    }

    public void setFallbackSize(int width, int height) {
        fallbackWidth = width;
        fallbackHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // The drawable's intrinsic size is taken only while no positive fallback size exists. Once
        // both values are positive they stay, even if the drawable changes.
        if (fallbackHeight <= 0 || fallbackWidth <= 0) {
            if (d != null) {
                fallbackWidth = d.getIntrinsicWidth();
                fallbackHeight = d.getIntrinsicHeight();
            }
        }

        // 传的宽高比
        if (aspectRatio > 0 || (fallbackWidth > 0 && fallbackHeight > 0)) {
            float ratio = aspectRatio;
            if (ratio < 0) {
                ratio = (fallbackWidth * 1.0f) / (fallbackHeight * 1.0f);
            }
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);

            // Only the sizes from the specs are used; for example, a ratio of 1.5 and a width of
            // 300 px give a height of 200 px in mode 0.
            if (ratioMode == 0) {
                // 根据width算height
                height = (int) (width / ratio);
            } else {
                // 根据height算width
                width = (int) (ratio * height);
            }
            setMeasuredDimension(width, height);
        } else {
            // 比率不存在，使用父亲的值
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
