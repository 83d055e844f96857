package com.valvovex.mojisms.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valvovex.mojisms.util.PermissionUtils;

/**
 * With translucent system bars, this root drops the left, top and right window insets before the
 * default fitting.
 */
public class QuickReplyRootView extends RelativeLayout {
    /** Left, top and right insets saved from the last fitSystemWindows call. */
    private int[] savedInsets = new int[4];

    public QuickReplyRootView(Context ctx) {
        super(ctx);
    }

    public QuickReplyRootView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public QuickReplyRootView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (PermissionUtils.isTranslucentSystemBars()) {
            // Save the insets, then clear left, top and right so only the bottom inset is applied
            savedInsets[0] = insets.left;
            savedInsets[1] = insets.top;
            savedInsets[2] = insets.right;

            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        // Without translucent bars all four insets pass through unchanged. The Rect is modified in
        // place before super reads it.
        return super.fitSystemWindows(insets);
    }
}
