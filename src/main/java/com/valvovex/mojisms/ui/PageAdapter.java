/*
 * A pager adapter over a fixed array of TitledPage objects, whose tab titles come from each page's
 * getTitle resolved with the application-wide Context from AppComponents.
 */
package com.valvovex.mojisms.ui;

import android.content.Context;

import com.valvovex.mojisms.AppComponents;

public class PageAdapter extends FragmentArrayPagerAdapter<TitledPage> {

    public PageAdapter(TitledPage[] fragments) {
        super(fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TitledPage page = getPage(position, false);
        Context context = AppComponents.getInstance().getContext();
        return page.getTitle(context);
    }
}
