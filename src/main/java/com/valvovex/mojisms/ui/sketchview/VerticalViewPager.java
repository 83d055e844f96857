package com.valvovex.mojisms.ui.sketchview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom {@link ViewPager} with vertical direction.
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
        initTransformer();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTransformer();
    }

    /**
     * Pages are laid out by the vertical transformer below, and the overscroll glow is turned off.
     */
    private void initTransformer() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Exchanged x-y position in touch event.
     *
     * @param event original touch event
     * @return exchanged touch event
     */
    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
        swapAxes(event); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapAxes(event));
    }

    /**
     * Cancels the horizontal slide and moves each page by its height instead. Pages beyond one
     * page away are hidden.
     */
    private class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1, 1]
                view.setAlpha(1);

                // Counteract the default swipe
                view.setTranslationX(view.getWidth() * -position);

                // Set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else {
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

}
