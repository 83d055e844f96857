/*
 * Media-picker page that fetches GIF categories from the backend and shows them as swipeable pages
 * of category grids with a page indicator. createView inflates the layout, binds views and starts
 * the request. The result arrives on the main thread, is split by paginate into pages of columns ×
 * rows categories, and populatePages builds one RecyclerView grid per page inside a ViewPager.
 * Category taps, the "more" entry and both header buttons forward to the owning picker, and some
 * of them also log analytics events.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.GifCategory;
import com.valvovex.mojisms.ui.SpacingItemDecoration;
import com.valvovex.mojisms.ui.emoji.EmojiPagerAdapter;
import com.valvovex.mojisms.ui.gif.GifAdapter;
import com.valvovex.mojisms.ui.mediapicker.plugin.PageIndicator;
import com.valvovex.mojisms.util.Analytics;

import java.util.ArrayList;
import java.util.List;

public class GifMediaChooser extends BaseMediaChooser {

    @BindView(R.id.gz)
    RelativeLayout mContainer;

    /**
     * columns × rows fixes the page capacity (4 × 4 = 16 categories), and columns is also the grid
     * span.
     */
    private int columns = 4;
    private int rows = 4;
    private View rootView;
    /**
     * Set in createView before the request starts; populatePages later reuses it, and rootView, to
     * build the pages.
     */
    LayoutInflater inflater;

    public GifMediaChooser(final MediaPicker mediaPicker) {
        super(mediaPicker);
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    protected View createView(final ViewGroup container) {
        inflater = LayoutInflater.from(container.getContext());
        rootView = inflater.inflate(R.layout.g5, container, false);
        ButterKnife.bind(this, rootView);
        loadGifCategories();
        return rootView;
    }

    private void loadGifCategories() {
        // The request runs on the io scheduler and results are delivered on the main thread,
        // because populatePages touches views. A failure only reaches logLoadFailure, and the
        // pager stays empty.
        MojismsApiClient.getInstance().getGifCategories()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCategoriesLoaded, GifMediaChooser::logLoadFailure);
    }

    void onCategoriesLoaded(final ApiResult categories) {
        // Code 0 is treated as success; any other code is ignored without a message, and data is
        // cast unchecked to a category list.
        if (categories.code == 0) {
            populatePages((List<GifCategory>) categories.data);
        }
    }

    static void logLoadFailure(Throwable e) {
        timber.log.Timber.e(e, "get gif type list failed");
    }

    private void populatePages(List<GifCategory> categories) {
        List<View> pages = new ArrayList<>();
        ViewPager vpEmoji = (ViewPager) rootView.findViewById(R.id.oq);
        final PageIndicator indicator = (PageIndicator) rootView.findViewById(R.id.w9);

        List<List<GifCategory>> pageLists = paginate(categories);
        for (int i = 0; i < pageLists.size(); i++) {
            // Inflated without a parent; the pager adapter is what places each page.
            RecyclerView gridView = (RecyclerView) inflater.inflate(R.layout.f9, null);

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            gridView.setLayoutManager(layoutManager);
            GifAdapter adapter = new GifAdapter(getContext(), picker);
            gridView.addItemDecoration(new SpacingItemDecoration(8));
            adapter.setCategories(pageLists.get(i));
            adapter.setCategoryListener(new GifAdapter.GifCategoryListener() {
                @Override
                public void onMoreClicked() {
                    picker.showAllGifCategories();
                }

                @Override
                public void onCategoryClicked(GifCategory category, int position) {
                    picker.showGifCategory(category, position);
                    Analytics analytics = Analytics.getInstance();
                    analytics.logGifCategoryClick();
                }
            });
            gridView.setAdapter(adapter);
            pages.add(gridView);
        }

        // The indicator is sized to the page count here and is moved in onPageSelected as the user
        // swipes.
        indicator.setTotalNum(pages.size());

        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(pages);
        vpEmoji.setAdapter(pagerAdapter);

        vpEmoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Splits the list into pages of columns × rows. With 16 per page, 35 categories give 35 / 16 =
     * 2 full pages plus a remainder of 3, so there are 3 pages: [0,16), [16,32) and [32,35).
     * Exactly 32 gives 2 pages, and an empty list gives none.
     */
    public List<List<GifCategory>> paginate(List<GifCategory> gifCategories) {
        int emojiQuantity = gifCategories.size();

        // Ceiling division: a partial remainder adds one more page.
        int gridNumInTotal = emojiQuantity / (columns * rows);
        int rest = emojiQuantity % (columns * rows);
        if (rest != 0) {
            gridNumInTotal++;
        }
        List<List<GifCategory>> pages = new ArrayList<>();

        int start = 0;
        int step = columns * rows;
        int end = start + step;
        for (int i = 1; i <= gridNumInTotal; i++) {
            // Only the final page of a list with a remainder runs to the list's end; every other
            // page takes exactly step items.
            if (rest != 0 && gridNumInTotal == i) {
                // subList returns views backed by the input list, not copies.
                pages.add(gifCategories.subList(start, gifCategories.size()));
            } else {
                pages.add(gifCategories.subList(start, end));
                start = end;
                end = start + step;
            }
        }

        return pages;
    }

    @OnClick({R.id.wy, R.id.wz})
    public void onBtnClick(View view) {
        Analytics analytics = Analytics.getInstance();
        // Each of the two bound buttons forwards to the picker and logs its own analytics event.
        switch (view.getId()) {
            case R.id.wy:
                picker.showFavoriteGifs();
                analytics.logEvent("conversation_input_gif_favorite");
                break;
            case R.id.wz:
                picker.openSketch(0);
                analytics.logEvent("conversation_input_gif_sketch");
                break;
        }
    }


    @Override
    public boolean isSwipeEnabled() {
        return true;
    }
}
