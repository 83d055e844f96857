/*
 * Runs a full-screen pager of daily pages: a horoscope page first, a lucky-number page last, and
 * one quote page for each DailyPictureData in between. The pager starts empty and is filled once
 * getDailyPictures returns. On failure the list comes from today's cache in PrefStore or, if there
 * is none, from four entries built locally and then cached. Data reaches the pager only through
 * the inner adapter's setPictures, and a counter text tracks the position.
 */
package com.valvovex.mojisms.ui.surprise;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.DailyPictureData;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.util.FortuneQuotes;
import com.valvovex.mojisms.util.JsonUtil;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.WallpaperHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SurpriseActivity extends MojiActivity {
    /**
     * PicturePagerAdapter.getItem also reads this field to find the last position.
     */
    private PicturePagerAdapter pagerAdapter;

    @BindView(R.id.jf)
    ViewPager mViewpager;
    @BindView(R.id.ji)
    TextView mPagerPositionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);

        pagerAdapter = new PicturePagerAdapter(getFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is refreshed on every scroll callback as one-based position over
                // total, so the second page with four pictures plus the two fixed pages reads
                // "2/6".
                mPagerPositionTv.setText(String.format(Locale.US, "%d/%d", position + 1, pagerAdapter.getCount()));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //取到数据后刷新页面。
        MojismsApiClient.getInstance()
                .getDailyPictures()
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(new ApiResultSubscriber<List<DailyPictureData>>() {
                            @Override
                            protected void onSuccess(List<DailyPictureData> data) {
                                // A null or empty result is rejected by throwing, instead of
                                // showing only the two fixed pages.
                                if (data == null || data.size() == 0) {
                                    throw new RuntimeException("data is empty");
                                }

                                // Server data is shown but not written to the cache; only the
                                // fallback path saves.
                                pagerAdapter.setPictures(data);
                            }
                        },
                        new ErrorLogger() {
                            @Override
                            public void call(Object error) {
                                logError((Throwable) error);
                            }

                            @Override
                            public void logError(Throwable throwable) {
                                super.logError(throwable);
                                //如果有缓存读取缓存
                                List<DailyPictureData> data = loadCachedPictures();
                                // With no cache for today, this builds four text-mode-1 pages with
                                // random quotes. Each page passes the previous wallpaper pick to
                                // WallpaperHelper.pickWallpaper to choose its own. It then caches
                                // the list so later failures on the same day reuse it.
                                if (data == null) {
                                    data = new ArrayList<>();
                                    String wallpaper = "";
                                    for (int i = 0; i < 4; i++) {
                                        DailyPictureData pictureData = new DailyPictureData();
                                        pictureData.textMode = 1;
                                        pictureData.text = FortuneQuotes.randomQuote(SurpriseActivity.this);
                                        wallpaper = WallpaperHelper.pickWallpaper(wallpaper);
                                        pictureData.image = wallpaper;
                                        data.add(pictureData);
                                    }
                                    savePictures(data);
                                }

                                // Either the cached list or the newly built one replaces the
                                // adapter's data.
                                pagerAdapter.setPictures(data);
                            }
                        });
    }

    //每一天的都要缓存，未缓存的要重新找一些图片。
    private List<DailyPictureData> loadCachedPictures() {
        // The cache holds a Pair of day of year and list, and it counts only on the same day of
        // year. A list saved on day 45 is returned on day 45, but on day 46 the result is null.
        PrefStore prefStore = PrefStore.getDefault();
        String json = prefStore.getString("surprise_picture_data", "");
        timber.log.Timber.d("data from prefs:%s", json);
        Pair<Integer, List<DailyPictureData>> cached = JsonUtil.fromJsonType(json,
                new TypeToken<Pair<Integer, List<DailyPictureData>>>() {
                }.getType());
        int today = getDayOfYear();
        return cached != null && cached.first == today ? cached.second : null;
    }

    /**
     * Day of year in the default calendar and time zone, from 1 to 366.
     */
    private int getDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Tags the list with today's day of year so loadCachedPictures can tell stale data apart, and
     * overwrites any older entry under the same key.
     */
    private void savePictures(List<DailyPictureData> data) {
        PrefStore prefStore = PrefStore.getDefault();
        String json = JsonUtil.toJson(new Pair<>(getDayOfYear(), data));
        prefStore.putString("surprise_picture_data", json);
        timber.log.Timber.d("data to prefs:%s", json);
    }

    @OnClick({R.id.fk})
    public void onClick(View view) {
        // The only bound view, R.id.fk, finishes the activity.
        switch (view.getId()) {
            case R.id.fk:
                finish();
                break;
        }
    }

    /**
     * Maps pager positions onto pages: 0 is the horoscope, count − 1 is the lucky numbers, and
     * each position p between them shows pictures[p − 1]. The count is 0 until setPictures is
     * called, then the list size plus 2, so 4 pictures give positions 0..5.
     */
    private class PicturePagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

        /**
         * Null until setPictures is called, and getCount relies on that to keep the pager empty.
         */
        private List<DailyPictureData> pictures;

        public PicturePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                //horoscope
                return new HoroscopeFragment();
            }

            if (position == pagerAdapter.getCount() - 1) {
                //lucky number
                return new LuckNumberFragment();
            }

            QuoteFragment quoteFragment = new QuoteFragment();
            Bundle args = new Bundle();
            // Position 1 maps to index 0, since only positions from 1 to the list size reach this
            // line.
            args.putParcelable("data", pictures.get(position - 1));
            quoteFragment.setArguments(args);
            return quoteFragment;
        }

        @Override
        public int getCount() {
            return pictures == null ? 0 : pictures.size() + 2;
        }

        public void setPictures(List<DailyPictureData> pictures) {
            this.pictures = pictures;
            // Replaces the list and tells the pager that its count and pages changed.
            notifyDataSetChanged();
        }
    }
}
