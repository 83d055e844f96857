/*
 * Pager adapter that builds one NewsFragment per NewsCategory, passing in the category's argument,
 * and titles each page from the category's string resource. The list is held by reference, and
 * getCategory indexes it directly, so positions must lie between 0 and size minus one.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import java.util.List;

public class NewsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

    private Context context;
    private List<NewsCategory> items;

    public NewsPagerAdapter(Context context, FragmentManager fragmentManager, List<NewsCategory> items) {
        super(fragmentManager);
        this.context = context;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsFragment.newInstance(getCategory(position).argument);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. getCategory itself does not check for null.
        return items != null ? items.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        NewsCategory item = getCategory(position);
        // Resolving the title needs the context given at construction.
        return context.getString(item.titleRes);
    }

    public NewsCategory getCategory(int position) {
        return items.get(position);
    }
}
