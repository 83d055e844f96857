package com.valvovex.mojisms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvovex.mojisms.util.PermissionUtils;

import java.util.ArrayList;

/**
 * Places visible children from start to end and wraps to a new row when the next child would
 * overflow the width. GONE children take no space. Children must carry FlowLayoutParams, which the
 * generateLayoutParams overrides supply.
 */
public class FlowLayout extends ViewGroup
{
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return createLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each child is measured at most as wide as the content width, with unlimited height. The
     * height is the sum of the row heights plus padding, whatever heightMeasureSpec asks.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlowLayoutParams lp;

        final int wmode = MeasureSpec.getMode(widthMeasureSpec);
        final int pl = getPaddingStart();
        final int pr = getPaddingEnd();
        final int pt = getPaddingTop();
        final int pb = getPaddingBottom();

        // This is the amount of space available within the padding
        final int spaces = MeasureSpec.getSize(widthMeasureSpec) - pl - pr;

        // The explicit width is true iff the width mode is EXACTLY.
        // The layout width is the width the layout wants, which depends on measurements.
        final boolean explicitwidth = (wmode == MeasureSpec.EXACTLY);
        int layoutwidth = 0, layoutheight = 0, x = pl, y = 0;

        // cumulative width and height of a row.
        int width = 0, height = 0, thiswidth, thisheight, newRowHeight;
        int startMargin, endMargin;

        // Flow the children into rows
        int childcount = getChildCount();

        for (int i = 0; i < childcount; i++)
        {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            lp = (FlowLayoutParams) child.getLayoutParams();
            startMargin = lp.getStartMargin();
            endMargin = lp.getEndMargin();

            // Measure the child within the available width.
            child.measure(MeasureSpec.makeMeasureSpec(spaces, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);

            // It is useful to have the child measurements pre-calculated.
            thiswidth = startMargin + child.getMeasuredWidth() + endMargin;
            thisheight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            newRowHeight = Math.max(height, thisheight);

            // Flow if the totalwidth is being surpassed
            if (x - pl + thiswidth > spaces)
            {
                // This view will be at the start of a new line
                x = pl;
                thiswidth -= startMargin;
                width = 0;
                y = y + height;
                height = 0;
                // The previous row's height is already in y, so the new row starts from this child
                // alone.
                newRowHeight = thisheight;
            }

            x += thiswidth;
            width += thiswidth;
            height = newRowHeight;

            layoutwidth = Math.max(width, layoutwidth);
            // Only the current row's height is kept here. Earlier rows are in y, which is added at
            // the end.
            layoutheight = height;
        }
        /*
         * Now we know the entire flowlayout is complete. Handle the padding.
         */
        if (explicitwidth)
        {
            // An EXACTLY width takes the full spec width, whatever the rows need.
            layoutwidth = spaces;
        }
        layoutwidth += pl + pr;
        layoutheight += y + pt + pb;
        setMeasuredDimension(layoutwidth, layoutheight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pl = getPaddingStart();
        int pr = getPaddingEnd();
        int width = getWidth() - pl - pr;
        int y = getPaddingTop();
        final int childcount = getChildCount();
        int newRowHeight = 0;
        int newColWidth;
        int startMargin, endMargin, topMargin, bottomMargin;
        int x = pl;
        // First pass: collect the height of every row
        ArrayList<Integer> rows = new ArrayList<>();
        for (int i = 0; i < childcount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            int cwidth = child.getMeasuredWidth();
            int cheight = child.getMeasuredHeight();
            startMargin = lp.getStartMargin();
            endMargin = lp.getEndMargin();
            if (x - pl + cwidth + startMargin + endMargin > width)// Flow if the view drawing will exceed the given space
            {
                rows.add(newRowHeight);
                newRowHeight = 0;
                // The first child of a row starts at pl, with no start margin.
                startMargin = 0;
                x = pl;
            }
            topMargin = lp.topMargin;
            bottomMargin = lp.bottomMargin;
            newRowHeight = Math.max(newRowHeight, cheight + topMargin + bottomMargin);
            x = x + cwidth + startMargin + endMargin;
        }
        rows.add(newRowHeight);
        newColWidth = 0;
        int row = 0;
        x = pl;
        for (int i = 0; i < childcount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            int cwidth = child.getMeasuredWidth();
            int cheight = child.getMeasuredHeight();
            startMargin = lp.getStartMargin();
            endMargin = lp.getEndMargin();
            if (x - pl + cwidth + startMargin + endMargin > width)// Flow if the view drawing will exceed the given space
            {
                // New row, Start a new row by resetting x and moving y down by the
                // height taken by the previous row.
                row++;
                x = pl;
                // newColWidth holds the tallest child plus margins of the row just finished, so y
                // moves down by that row's height.
                y = y + newColWidth;
                newColWidth = 0;
                startMargin = 0;
            }
            int left = x + startMargin;
            int top = y + lp.topMargin;
            // Top gravity keeps the child at the row top, otherwise it is placed within the row height.
            int gravity = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // The size check keeps row within the heights recorded in the first pass.
            if (gravity != Gravity.TOP && rows.size() > row)
            {
                int rowHeight = rows.get(row);
                switch (gravity)
                {
                    case Gravity.CENTER_VERTICAL:
                        // The top margin is ignored here. Example: rowHeight 40, cheight 20, y 100
                        // gives a top of 110.
                        top = (rowHeight - cheight) / 2 + y;
                        break;
                    case Gravity.BOTTOM:
                        // Example: rowHeight 40, y 100, cheight 20, bottomMargin 4 gives a top of
                        // 116.
                        top = rowHeight + y - cheight - lp.bottomMargin;
                        break;
                    default:
                        break;
                }
            }
            // Place the child
            if (PermissionUtils.isAtLeastJellyBeanMr1() && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                child.layout(getWidth() - left - cwidth, top, getWidth() - left, top + cheight);
            else
                child.layout(left, top, left + cwidth, top + cheight);

            // keep track of the row height
            topMargin = lp.topMargin;
            bottomMargin = lp.bottomMargin;
            newColWidth = Math.max(newColWidth, cheight + topMargin + bottomMargin);

            x = x + cwidth + startMargin + endMargin;
        }
    }

    protected FlowLayoutParams createLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayoutParams(p);
    }

    public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    protected FlowLayoutParams createDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new FlowLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Extends FrameLayout.LayoutParams to gain the gravity field that onLayout reads.
     */
    public final static class FlowLayoutParams extends FrameLayout.LayoutParams
    {

        public FlowLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }

        public int getStartMargin() {
            // Falls back to leftMargin when isAtLeastJellyBeanMr1 is false.
            return PermissionUtils.isAtLeastJellyBeanMr1() ? getMarginStart() : leftMargin;
        }

        public int getEndMargin() {
            return PermissionUtils.isAtLeastJellyBeanMr1() ? getMarginEnd() : rightMargin;
        }
    }

}
