/*
 * A ViewPager that mirrors page indices in right-to-left layouts and can switch off swipe paging.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valvovex.mojisms.util.ToastUtils;

/**
 * A ViewPager that doesn't allow paging with the swipe gesture when paging is disabled.
 */
public class PagingAwareViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public PagingAwareViewPager(final Context context, final AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Callers pass logical indices, which are mirrored before they reach the base pager, and
        // getCurrentItem mirrors them back, so the two stay consistent.
        super.setCurrentItem(mirrorIndex(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mirrorIndex(item));
    }

    @Override
    public int getCurrentItem() {
        return mirrorIndex(super.getCurrentItem());
    }

    protected int mirrorIndex(int index) {
        final PagerAdapter adapter = getAdapter();
        if (adapter != null && ToastUtils.isLayoutRtl()) {
            final int count = adapter.getCount();
            // For example, with 5 pages, index 1 maps to 3 and 3 maps back to 1; without an
            // adapter, or in a left-to-right layout, the index is unchanged.
            return count - 1 - index;
        } else {
            return index;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // While paging is disabled, touch and intercept both decline the event and
        // canScrollHorizontally reports false, but setCurrentItem still moves between pages.
        if (!pagingEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);

    }

    public void setPagingEnabled(final boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally(final int direction) {
        if (!pagingEnabled) {
            return false;
        }
        return super.canScrollHorizontally(direction);
    }
}
