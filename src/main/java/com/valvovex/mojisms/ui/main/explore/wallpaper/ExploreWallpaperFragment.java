/*
 * Shows the wallpaper explore screen as one RecyclerView filled from paged front-page requests.
 * setupList builds the adapter and a three-column grid and requests the first page with size 10;
 * loadMore appends later pages through the swipe layout's load-more hook. WallpaperAdapter lays
 * the data out as one header strip followed by a block of seven rows for each category. The span
 * lookup makes every row except wallpaper cells full width. The adapter must get the first page
 * before any append, and this holds because load-more is only switched on after setFrontPage has
 * run.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.WallPaperData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperCategoryAndWallpaperListData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperCategoryData;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperFrontPageData;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.AssetUris;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.List;

public class ExploreWallpaperFragment extends MojiFragment {

    @BindView(R.id.a0m)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.a2x)
    RecyclerView mRecyclerView;

    @BindView(R.id.a1k)
    ProgressBar mProgressBar;

    /**
     * Created in setupList and shared by the span lookup, both requests and the page offset that
     * loadMore computes.
     */
    WallpaperAdapter adapter;

    /**
     * Ids of the first two headers of the first page, set when that page arrives.
     */
    int firstHeaderId;
    int secondHeaderId;

    public ExploreWallpaperFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.f4, container, false);
        // Binding must come before setupList, which uses the bound views.
        ButterKnife.bind(this, rootView);

        setupList();

        return rootView;
    }

    private void setupList() {
        adapter = new WallpaperAdapter();
        mRecyclerView.setAdapter(adapter);

        GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A wallpaper cell takes one of three spans, so three sit side by side and a
                // category's six cells fill two rows. The header strip and the title rows take all
                // three spans.
                return adapter.getItemViewType(position) == R.layout.h8 ? 1 : 3;
            }
        });
        mRecyclerView.setLayoutManager(lm);

        // Only load-more is used and pull-to-refresh stays off. Load-more is switched on by the
        // first page and off once a page returns fewer than 10 categories.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnLoadMoreListener(ExploreLoadMoreListener.create(this));
        mProgressBar.getIndeterminateDrawable()
                .setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);

        // The offset argument is getItemCount, which is still 0 here because the adapter has no
        // front page yet. The third argument is true here and false in loadMore.
        MojismsApiClient.getInstance()
                .getWallpaperFrontPageData(10, adapter.getItemCount(), true)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(new ApiResultSubscriber<WallpaperFrontPageData>() {
                    @Override
                    protected void onSuccess(WallpaperFrontPageData frontPageData) {
                        // A result that arrives after the view is gone is discarded.
                        if (getView() == null) return;

                        // The page needs at least two headers or get throws. Both ids are read
                        // before setFrontPage adds its extra header, so they come from the
                        // returned headers.
                        firstHeaderId = frontPageData.headers.get(0).id;
                        secondHeaderId = frontPageData.headers.get(1).id;
                        adapter.setFrontPage(frontPageData);
                        // Load-more is switched on and then off at once if the first page is
                        // short: fewer than 10 categories means there is no next page.
                        mSwipeToLoadLayout.setLoadMoreEnabled(true);
                        if (frontPageData.list.size() < 10) {
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }
                }, new ErrorLogger() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable)o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        // The progress bar and toast change only while the fragment is resumed.
                        // super.logError runs in every case.
                        if (!isResumed()) return;
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtils.show(R.string.rs);
                    }
                });
    }

    // Position 0 is the header strip; each category then takes a title row followed by six wallpapers.
    class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Null until the first page arrives, and until then getItemCount returns 0.
         */
        private WallpaperFrontPageData frontPage;

        public WallpaperAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is itself a layout resource id, so it goes straight to inflate and
            // also picks the holder class.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return viewType == R.layout.ea ? new CategoryRowVH(view) :
                    viewType == R.layout.h8 ? new WallpaperViewHolder(view) :
                            new CategoryVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Example: position 9 gives (9-1)/7 = 1, so category 1. Position 8 gives the same
            // category, and since (8-1)%7 = 0 it is that category's title row. For position 0,
            // -1/7 truncates to 0 in Java, so category 0 is looked up even though the header row
            // does not use it.
            int categoryPosition = (position - 1) / 7;
            WallpaperCategoryAndWallpaperListData category =
                    frontPage.list.get(categoryPosition);
            if (holder instanceof CategoryRowVH) {
                ((CategoryRowVH) holder).bindCategoryList(frontPage.headers);
            } else if (holder instanceof WallpaperViewHolder) {
                // Inside a category's block, wallpaper offsets run from 1 to 6, so subtracting 1
                // gives indexes 0 to 5. A category with fewer than six wallpapers makes get throw.
                // Example: position 9 gives 8%7-1 = 0.
                int wallpaperIndex = (position - 1) % 7 - 1;
                WallPaperData wallpaper = category.wallpapers.get(wallpaperIndex);
                ((WallpaperViewHolder) holder).bind(wallpaper, getActivity());
            } else {
                ((CategoryVH) holder).bind(category.category, categoryPosition != 0);
            }
        }

        @Override
        public int getItemCount() {
            // One header row plus seven rows per category, so 10 categories give 71 items.
            return frontPage == null ? 0 : frontPage.list.size() * 7 + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header strip. Offset 0 inside a seven-row block is the category
            // title. Offsets 1 to 6 are wallpaper cells.
            return position == 0 ? R.layout.ea :
                    (position - 1) % 7 == 0 ? R.layout.ec :
                            R.layout.h8;
        }

        public void setFrontPage(WallpaperFrontPageData frontPage) {
            // Only the first front page is taken and later calls do nothing, so more data must
            // come through appendCategories.
            if (this.frontPage == null) {
                // Adds a category with id -1, an icon from a local drawable and a name from a
                // string resource to the end of the header list. CategoryRowVH.onClick treats id
                // -1 as the way to the full category list. The given data's headers list is
                // changed in place, so it must be mutable.
                WallpaperCategoryData topCategory = new WallpaperCategoryData();
                topCategory.id = -1;
                String allIcon = AssetUris.getResourceUri(getActivity(), R.drawable.a0q).toString();
                topCategory.icon = allIcon;
                topCategory.name = getString(R.string.se);
                frontPage.headers.add(topCategory);
                this.frontPage = frontPage;
                notifyDataSetChanged();
            }
        }

        public void appendCategories(List<WallpaperCategoryAndWallpaperListData> categories) {
            // Needs frontPage to be set already. Example: with 10 categories shown, appending 5
            // inserts 35 items starting at position 10*7+1 = 71.
            int lastIndex = frontPage.list.size();
            frontPage.list.addAll(categories);
            notifyItemRangeInserted(lastIndex * 7 + 1, categories.size() * 7);
        }
    }

    class CategoryVH extends RecyclerView.ViewHolder {

        @BindView(R.id.a1k)
        AsyncImageView mCategoryIc;

        @BindView(R.id.ix)
        TextView mCategoryName;

        @BindView(R.id.a1f)
        View mMoreBtn;

        /**
         * The category from the last bind; onMoreClick reads it.
         */
        private WallpaperCategoryData category;

        public CategoryVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The listener is made once for each holder and reaches the category through
            // onMoreClick, so a recycled holder needs no new listener.
            mMoreBtn.setOnClickListener(CategoryClickListener.create(this));
        }

        void onMoreClick(View view) {
            Navigator.getInstance().openWallpaperList(getActivity(), category.id, category.name, 1);
            Analytics.getInstance().trackMoreClick(category.name);
        }

        public void bind(WallpaperCategoryData category, boolean addTopMargin) {
            this.category = category;

            mCategoryName.setText(this.category.name);
            // A null or empty icon hides the image. Otherwise the image loads and is shown.
            // Visibility is set both ways because holders are recycled.
            if (TextUtils.isEmpty(this.category.icon)) {
                this.mCategoryIc.setVisibility(View.GONE);
            } else {
                this.mCategoryIc.loadUriString(this.category.icon);
                this.mCategoryIc.setVisibility(View.VISIBLE);
            }

            // The margin is set on every bind, either to 0 or to the dimension, because a recycled
            // holder may still carry the margin from another category. Only category 0 gets no top
            // margin.
            int topMargin = !addTopMargin ? 0 : (int)itemView.getContext()
                    .getResources().getDimension(R.dimen.ic);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
            lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin);
            itemView.setLayoutParams(lp);
        }
    }

    class CategoryRowVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The item view itself, holding one child per header category.
         */
        ViewGroup container;

        private final Context context;

        public CategoryRowVH(View itemView) {
            super(itemView);

            container = (ViewGroup)itemView;
            context = itemView.getContext();
        }

        void bindCategoryList(List<WallpaperCategoryData> categories) {
            // Children are inflated only on the first bind, one per header at that time. Later
            // binds reuse them by index, so the header count must not grow after that, or
            // getChildAt returns null.
            if (container.getChildCount() == 0) {
                for (int i = 0; i < categories.size(); i++) {
                    View.inflate(context, R.layout.e8, container);
                }
            }
            for (int i = 0; i < categories.size(); i++) {
                View v = container.getChildAt(i);

                WallpaperCategoryData cat = categories.get(i);
                ((TextView)v.findViewById(R.id.r3)).setText(cat.name);

                AsyncImageView icon = (AsyncImageView)v.findViewById(R.id.r2);
                if (!TextUtils.isEmpty(cat.icon)) {
                    // With an empty icon no load is made, so the image view keeps whatever it last
                    // showed.
                    icon.loadUriString(cat.icon);
                }

                // The tag carries the category to onClick, so this one holder serves as the
                // listener for every child.
                v.setTag(categories.get(i));

                v.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            WallpaperCategoryData category = (WallpaperCategoryData) v.getTag();
            // Id -1 marks the extra header added in setFrontPage.
            if (category.id == -1) {
                getActivity().startActivity(new Intent(getActivity(), WallpaperCategoryListActivity.class));
            } else {
                Navigator.getInstance().openWallpaperList(getActivity(), category.id, category.name, 1);
                Analytics.getInstance().trackCategoryClick(category.name);
            }
        }
    }

    /**
     * Requests the next page and appends it. The action given to doOnTerminate runs after either
     * success or error. trackLoadMore is recorded on every call, whatever the outcome. Example
     * offset: 71 items give (71-1)/7 = 10 categories already shown.
     */
    final void loadMore() {
        // Next page of 10. The number of categories already shown goes as the second argument,
        // taken from the item count without the header row and the wallpaper rows.
        MojismsApiClient.getInstance()
                .getWallpaperFrontPageData(10, (adapter.getItemCount() - 1) / 7, false)
                .compose(SchedulerProvider.applySchedulers(this))
                .doOnTerminate(ExploreRefreshAction.create(this))
                .subscribe(new ApiResultSubscriber<WallpaperFrontPageData>() {
                    @Override
                    protected void onSuccess(WallpaperFrontPageData frontPageData) {
                        List<WallpaperCategoryAndWallpaperListData> categories = frontPageData.list;
                        adapter.appendCategories(categories);
                        // A short page marks the end: the loading indicator stops and load-more is
                        // switched off for good.
                        if (categories.size() < 10) {
                            mSwipeToLoadLayout.setLoadingMore(false);
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                    }
                }, new ErrorLogger() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable)o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        // Unlike the first load, this error path shows the toast without checking
                        // isResumed.
                        ToastUtils.show(R.string.rs);
                    }
                });

        Analytics.getInstance().trackLoadMore();
    }

    /**
     * Stops only the load-more indicator and leaves load-more enabled or disabled as it was.
     */
    void finishLoadMore() {
        mSwipeToLoadLayout.setLoadingMore(false);
    }
}
