/*
 * Supplies the four explore pages and their tabs by position: titles come from TAB_TITLE_RES_IDS,
 * tab views from createTabView with a key from TAB_PREFERENCE_KEYS, and getItem builds a new page
 * fragment for each request.
 */
package com.valvovex.mojisms.ui.main.explore;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.PreferenceKeyView;
import com.valvovex.mojisms.ui.main.explore.bubble.ExploreBubbleFragment;
import com.valvovex.mojisms.ui.main.explore.gif.ExploreGifFragment;
import com.valvovex.mojisms.ui.main.explore.theme.ExploreThemeFragment;
import com.valvovex.mojisms.ui.main.explore.wallpaper.ExploreWallpaperFragment;

public class ExplorePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab order is index-based. The title, the preference key and the page chosen in getItem() must all
     * agree for each position. getCount is the length of this array.
     */
    private static final int[] TAB_TITLE_RES_IDS = {R.string.z6, R.string.q3, R.string.qi,
            R.string.ya};
    /**
     * Only position 1 has a key; every other tab view gets null.
     */
    private static final String[] TAB_PREFERENCE_KEYS = {null,
            "stylize_bubble", null, null};

    private final Context context;

    public ExplorePagerAdapter(FragmentManager fm, ExploreFragment fragment) {
        super(fm);
        // The context is the fragment's activity as it is at construction, which happens inside
        // onCreateView.
        this.context = fragment.getActivity();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the wallpaper page, 1 the bubble page and 3 the theme page; any other
        // position, here 2, gives the gif page.
        return position == 1 ? new ExploreBubbleFragment() : position == 0 ? new
                ExploreWallpaperFragment() : position == 3 ? new ExploreThemeFragment() : new
                ExploreGifFragment();
    }

    @Override
    public int getCount() {
        return TAB_TITLE_RES_IDS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(TAB_TITLE_RES_IDS[position]);
    }

    public PreferenceKeyView createTabView(int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflater is used only to supply a context, and the view is built directly with no
        // attribute set.
        PreferenceKeyView tabView = new PreferenceKeyView(inflater.getContext(), null);
        tabView.setPreferenceKey(TAB_PREFERENCE_KEYS[position]);
        return tabView;
    }
}
