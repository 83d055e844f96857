package com.valvovex.mojisms.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that is told of the vertical scrolling of the lists inside it (nested scrolling) and
 * passes every scroll step of a RecyclerView on to its listener, without taking any of it.
 */
public class NestedScrollingFrameLayout extends FrameLayout implements NestedScrollingParent {

    public interface ScrollCallback {
        /**
         * A list inside the frame is about to scroll by dx, dy pixels.
         */
        void onScrolled2(RecyclerView recyclerView, int dx, int dy);
    }

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private ScrollCallback scrollListener;

    public NestedScrollingFrameLayout(Context context) {
        super(context);
    }

    public NestedScrollingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (scrollListener != null && target instanceof RecyclerView) {
            scrollListener.onScrolled2((RecyclerView) target, dx, dy);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed) {
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
