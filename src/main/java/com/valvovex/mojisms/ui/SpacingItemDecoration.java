/*
 * Item decoration that puts the same spacing on all four sides of every item, so adjacent items
 * end up twice the spacing apart.
 */
package com.valvovex.mojisms.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever offsets the superclass set.
        outRect.set(spacing, spacing, spacing, spacing);
    }

}
