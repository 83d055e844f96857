/*
 * Builds the explore screen from a ViewPager filled by ExplorePagerAdapter and a TabLayout linked
 * to it, and gives each tab a PreferenceKeyView from the adapter as its custom view. Selecting a
 * tab logs its title to Analytics, moves the pager and recolours the tab text with colors from
 * ThemeManager. A subscription on the THEME preference, made through ThemeListener, calls
 * updateTabColors when the theme changes. onCreateView binds the views and subscribes, and
 * onDestroyView must undo both.
 */
package com.valvovex.mojisms.ui.main.explore;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.ThemeType;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.PreferenceKeyView;
import com.valvovex.mojisms.ui.PreferenceObservers;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.DimenUtils;

public class ExploreFragment extends MojiFragment {
    /**
     * Created anew in each onCreateView and also used by the tab listener to look up page titles.
     */
    private ExplorePagerAdapter pagerAdapter;
    @BindView(R.id.rz) TabLayout mTabLayout;
    @BindView(R.id.s0) ViewPager mViewPager;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.eo, container, false);
        // Views must be bound before any use of mTabLayout or mViewPager below; the Unbinder is
        // kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new ExplorePagerAdapter(getChildFragmentManager(), this);

        mViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        // Creates one tab for each adapter page, four in all, so the loop below finds that many
        // tabs.
        mTabLayout.setupWithViewPager(mViewPager);

        // Custom views can only be attached once the tabs exist; each one starts with the
        // TabLayout's current text colors.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            PreferenceKeyView customView = pagerAdapter.createTabView(i);
            customView.setTextColors(mTabLayout.getTabTextColors());
            mTabLayout.getTabAt(i).setCustomView(customView);
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Shared by all three callbacks and holds only the tab handled last.
            private PreferenceKeyView tabView;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int pagerPos = tab.getPosition();
                // The resolved string resource for the position is the label sent to Analytics.
                String tabName = pagerAdapter.getPageTitle(pagerPos).toString();
                Analytics.getInstance().logExploreTab(tabName);
                mViewPager.setCurrentItem(pagerPos);
                View tabTitle = tab.getCustomView();
                // Only the selected tab has its divider hidden.
                if (tabTitle != null && tabTitle instanceof PreferenceKeyView) {
                    ((PreferenceKeyView) tabTitle).setDividerVisible(false);
                }
                // The view attached in the creation loop takes the selected color from
                // ThemeManager.
                tabView = (PreferenceKeyView)tab.getCustomView();
                tabView.setTextColor(ThemeManager.getInstance().getTabTextSelectedColors());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabView = (PreferenceKeyView)tab.getCustomView();
                // A tab that loses selection goes back to the normal color.
                tabView.setTextColor(ThemeManager.getInstance().getTabTextNormalColor());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tabView = (PreferenceKeyView)tab.getCustomView();
                tabView.setTextColor(ThemeManager.getInstance().getTabTextSelectedColors());
            }
        });

        Activity parent = getActivity();
        // The TabLayout's first child is treated as the LinearLayout holding the tab views;
        // dividers go between tabs, with 10 dp of padding converted to pixels for the host
        // activity.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(DimenUtils.dpToPx(parent, 10));

        // ThemeListener sends each new THEME value to updateTabColors.
        PreferenceObservers.subscribe(ThemeType.THEME, this, ThemeListener.create(this));

        return view;
    }

    /**
     * Resets every tab to the TabLayout's text colors, then gives the tab of the pager's current
     * page the selected color again, so a theme change leaves the selection marked.
     */
    void updateTabColors(String themeName) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            final PreferenceKeyView title = (PreferenceKeyView) mTabLayout.getTabAt(i).getCustomView();
            title.setTextColors(mTabLayout.getTabTextColors());
            if (i == mViewPager.getCurrentItem()) {
                title.setTextColor(ThemeManager.getInstance().getTabTextSelectedColors());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before unbinding stops a theme callback from reaching updateTabColors
        // after the view fields are set to null.
        PreferenceObservers.unsubscribe(ThemeType.THEME, this);
        unbinder.unbind();
        super.onDestroyView();
    }
}
