/*
 * Sticker shop screen with two tabs, backed by StickerChoiceFragment and StickerMoreFragment.
 * onCreate tints the tabs and the spinner with theme colors, then starts loadIndex. The index
 * response reaches showIndex through StickerShopLoadAction; only then is the pager adapter created
 * and linked to the tabs, because both pages are built from indexData. The spinner is hidden once
 * the index arrives, whether it is null or not, and on error. The options menu item opens the
 * sticker manager.
 */
package com.valvovex.mojisms.ui.emoji;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.model.StickerIndexData;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;

public class StickerShopActivity extends BackableActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ProgressBar progressBar;
    StickerPagerAdapter pagerAdapter;

    StickerIndexData indexData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ax);
        tabLayout = (TabLayout) findViewById(R.id.je);
        viewPager = (ViewPager) findViewById(R.id.jf);
        progressBar = (ProgressBar) findViewById(R.id.fe);

        // The accent color marks the selected tab and its indicator, and secondary text color
        // marks the other tabs.
        int colorAccent = ThemeManager.getInstance().getAccentColor();
        int colorSecondaryText = ThemeManager.getInstance().getSecondaryTextColor();
        tabLayout.setTabTextColors(colorSecondaryText, colorAccent);
        tabLayout.setSelectedTabIndicatorColor(colorAccent);
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);

        setTitle(getResources().getString(R.string.xv));

        loadIndex();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.t, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.a84:
                Analytics.getInstance().logShopMenuClick();
                // Logs the menu click and then opens the sticker manager; the call still falls
                // through to the superclass.
                Navigator.getInstance().openStickerManager(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the sticker index, delivers it to showIndex through StickerShopLoadAction, and on
     * error only logs it and hides the spinner.
     */
    private void loadIndex() {
        MojismsApiClient.getInstance().getStickerIndex(true)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(StickerShopLoadAction.create(this), new ErrorLogger() {
                    @Override public void call(Object throwable) {
                        logError((Throwable)throwable);
                    }

                    @Override public void logError(Throwable throwable) {
                        super.logError(throwable);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    void showIndex(StickerIndexData data) {
        indexData = data;
        // A null index leaves the pager without an adapter, so no pages or tabs are created.
        if (indexData != null) {
            pagerAdapter = new StickerPagerAdapter(getFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds each page from indexData, which showIndex has set to a non-null value before this
     * adapter is created.
     */
    class StickerPagerAdapter extends android.support.v13.app.FragmentStatePagerAdapter {

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Page 0 receives the whole index and page 1 only its more poster list.
            return index == 0 ? StickerChoiceFragment.newInstance(indexData) : StickerMoreFragment.newInstance(
                    indexData.more);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two titles in getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getResources().getString(R.string.yf)
                    : getResources().getString(R.string.se);
        }
    }

}
