/*
 * Shows one page per topic from HubiiApi in a ViewPager with matching tabs, tinted with the
 * current theme's colors. Selecting a tab moves the pager and records the tab title with
 * Analytics, and resume and pause bracket page-time tracking for this screen.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.hubii.HubiiApi;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;

public class NewsActivity extends BackableActivity {

  private ViewPager viewPager;
  private TabLayout tabLayout;
  private NewsPagerAdapter pagerAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.i0);

    tabLayout = (TabLayout) findViewById(R.id.pt);
    viewPager = (ViewPager) findViewById(R.id.jf);

    // Keeps up to two pages on each side of the current one alive, so nearby topics are not
    // rebuilt when swiping.
    viewPager.setOffscreenPageLimit(2);
    pagerAdapter = new NewsPagerAdapter(this, this.getFragmentManager(),
      HubiiApi.getInstance().getTopics());
    viewPager.setAdapter(pagerAdapter);

    tabLayout.setupWithViewPager(viewPager);

    setTitle(getString(R.string.q8));
    final int accentColor = ThemeManager.getInstance().getAccentColor();
    final int secondaryTextColor = ThemeManager.getInstance()
      .getSecondaryTextColor();

    // Unselected tabs use the secondary text color and the selected tab uses the accent color.
    tabLayout.setTabTextColors(secondaryTextColor, accentColor);
    tabLayout.setSelectedTabIndicatorColor(accentColor);

    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabSelected(TabLayout.Tab tab) {
        // The tab position doubles as the adapter index, so the tab and page counts must match for
        // getCategory to resolve.
        final int position = tab.getPosition();
        final String title = getResources().getString(
          pagerAdapter.getCategory(position).titleRes);
        viewPager.setCurrentItem(position);
        Analytics.getInstance().trackTabSelected(title);
      }
    });

  }

  @Override protected void onResume() {
    super.onResume();
    // Paired with trackPageEnd in onPause and keyed by the class name, so both calls name the same
    // page.
    Analytics.getInstance().trackPageStart(getClass().getName());
  }

  @Override protected void onPause() {
    super.onPause();
    Analytics.getInstance().trackPageEnd(getClass().getName());
  }
}
