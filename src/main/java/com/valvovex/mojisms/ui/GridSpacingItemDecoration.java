/*
 * Item decoration that spreads a fixed spacing evenly across the columns of a grid and adds
 * edgeSpacing above or below rows. Each item's column is its adapter position modulo spanCount.
 * Horizontal offsets are integer shares of spacing, while vertical offsets depend on the edge flag
 * and on reverse.
 */
package com.valvovex.mojisms.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int edgeSpacing;
    private boolean horizontalEdges;
    private boolean verticalEdges;
    /**
     * When set, vertical edge spacing is mirrored: the first row gets bottom spacing, and every
     * item gets top spacing.
     */
    private boolean reverse;

    public GridSpacingItemDecoration(int spanCount, int spacing, int edgeSpacing, boolean includeEdge) {
        this(spanCount, spacing, edgeSpacing, includeEdge, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int edgeSpacing, boolean horizontalEdge, boolean verticalEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.horizontalEdges = horizontalEdge;
        this.verticalEdges = verticalEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (horizontalEdges) {
            // With edges, each column gets spacing on its outer sides and a share in between. For
            // spacing 12 and 3 spans, column 0 gets (12,4), column 1 gets (8,8) and column 2 gets
            // (4,12).
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        } else {
            // Without edges, the outer sides are 0. For spacing 12 and 3 spans, the columns get
            // (0,8), (4,4) and (8,0).
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
        }

        if (verticalEdges) {
            if (!reverse) {
                if (position < spanCount) { // top edge
                    outRect.top = edgeSpacing;
                }
                outRect.bottom = edgeSpacing; // item bottom
            } else {
                if (position < spanCount) { // first row
                    outRect.bottom = edgeSpacing;
                }
                outRect.top = edgeSpacing; // item top
            }
        } else {
            // Without vertical edges, only rows after the first get a gap on top.
            if (position >= spanCount) {
                outRect.top = edgeSpacing; // item top
            }
        }
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
