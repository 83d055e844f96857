package com.valvovex.mojisms.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.util.PermissionUtils;

/**
 * A pager adapter over a fixed array of pages, each of which makes its own view. Page states are
 * kept across the pager's save and restore. Positions are mirrored in right-to-left layouts so the
 * first page stays at the start edge.
 */
public class FragmentArrayPagerAdapter<T extends ViewProvider> extends PagerAdapter {

    private final T[] pages;

    public FragmentArrayPagerAdapter(final T[] pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final T page = getPage(position, true);
        final View view = page.createView(container);
        view.setTag(page);
        container.addView(view);
        return page;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        final View view = getPage(position, true).getView();
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view.getTag() == object;
    }

    @Override
    public Parcelable saveState() {
        final Bundle state = new Bundle();
        for (int i = 0; i < pages.length; i++) {
            state.putParcelable(String.valueOf(i), pages[i].saveState());
        }
        return state;
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            for (int i = 0; i < pages.length; i++) {
                pages[i].restoreState(bundle.getParcelable(String.valueOf(i)));
            }
        }
    }

    /**
     * @param rtlAware whether {@code position} is a pager position to mirror in right-to-left
     *                 layouts, or an index into the array as given
     */
    public T getPage(final int position, final boolean rtlAware) {
        return pages[rtlAware ? getRtlPosition(position) : position];
    }

    private int getRtlPosition(final int position) {
        if (PermissionUtils.isAtLeastJellyBeanMr1() && AppComponents.getInstance().getContext()
                .getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL) {
            return pages.length - 1 - position;
        }
        return position;
    }
}
