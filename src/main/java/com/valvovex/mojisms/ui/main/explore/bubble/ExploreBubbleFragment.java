/*
 * Shows the bubble explore screen as a two-column grid: a header row of categories, then for each
 * category a full-width category row followed by six bubble cells, two per row. onCreateView binds
 * the views and requests the first page; when it arrives, a locally built entry is added to the
 * headers, the adapter takes the data, and load-more is switched on if the page was full. Each
 * later load-more gesture calls loadMore, which appends categories and turns paging off after a
 * short page. The selected bubble id comes from BubbleHelper at creation and again on every
 * resume.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.BubbleCategoryAndBubbleListData;
import com.valvovex.mojisms.backend.mojisms.model.BubbleCategoryData;
import com.valvovex.mojisms.backend.mojisms.model.BubbleData;
import com.valvovex.mojisms.backend.mojisms.model.BubbleFrontPageData;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.FortuneQuotes;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.List;

public class ExploreBubbleFragment extends MojiFragment {
    @BindView(R.id.fd)
    RecyclerView mRecyclerView;

    @BindView(R.id.fc)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.fa)
    ProgressBar mProgressBar;

    private Unbinder unbinder;

    /**
     * Copied from the first two headers of the first page, so that page must carry at least two
     * headers or onSuccess throws.
     */
    int firstHeaderId;
    int secondHeaderId;

    /**
     * Created in initViews during onCreateView; the fragment lifecycle creates the view before
     * onResume reads this field.
     */
    BubbleAdapter bubbleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ep, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // After this the bound fields are null, which is why the first-page callbacks check
        // getView or isResumed before they touch the progress bar.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the saved id on every resume, so a change stored while the fragment was away is
        // shown; setSelectedBubbleId redraws only when the id differs.
        bubbleAdapter.setSelectedBubbleId(BubbleHelper.loadGlobalBubbleId());
    }

    private void initViews() {
        // The adapter reports no items until setData. Bubble text is looked up by slot 0 to 5, so
        // the random word array must hold at least six entries.
        bubbleAdapter = new BubbleAdapter(getActivity(), FortuneQuotes.randomWords(getActivity()), BubbleHelper.loadGlobalBubbleId());
        mRecyclerView.setAdapter(bubbleAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Bubble cells take one of the two columns and every other row type takes both, so a
        // category's six bubbles fill three rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = bubbleAdapter.getItemViewType(position);
                return itemViewType == R.layout.ga ? 1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // With change animations off, notifyDataSetChanged after a selection change redraws the
        // cells in place without the default cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Only paging at the bottom is used, and pull-to-refresh stays off. Load-more is switched on
        // by the first page.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnLoadMoreListener(ExploreLoadMoreListener.create(this));

        mProgressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);

        // Requests a page of ten categories; the offset is the adapter's item count, which is 0
        // here because no data has been set yet.
        MojismsApiClient.getInstance().getBubbleFrontPageData(10, bubbleAdapter.getItemCount(), true)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(new ApiResultSubscriber<BubbleFrontPageData>() {
                    @Override
                    protected void onSuccess(BubbleFrontPageData pageData) {
                        // A result that arrives after the view is gone is dropped.
                        if (ExploreBubbleFragment.this.getView() != null) {
                            mProgressBar.setVisibility(View.GONE);

                            firstHeaderId = pageData.headers.get(0).id;
                            secondHeaderId = pageData.headers.get(1).id;

                            /* Add the fake category block */

                            final BubbleCategoryData moreCategory = new BubbleCategoryData();
                            // HeaderVH.onCategoryClick checks for this id, so a tap on this entry
                            // goes to the preview screen instead of a category list.
                            moreCategory.id = 3;
                            moreCategory.name = getActivity().getResources().getString(R.string.p4);
                            Resources resources = getResources();
                            moreCategory.icon = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                                    "://" + resources.getResourcePackageName(R.drawable.a09)
                                    + '/' + resources.getResourceTypeName(R.drawable.a09)
                                    + '/' + resources.getResourceEntryName(R.drawable.a09)
                            ).toString();
                            // Appended after the server headers, so it shows as the last header
                            // entry.
                            pageData.headers.add(moreCategory);

                            // setData ignores any later call, so only this first page is taken
                            // whole; later pages go through appendCategories.
                            bubbleAdapter.setData(pageData);

                            // Enabled, then disabled again when the page has fewer than ten
                            // categories: a short first page leaves nothing to load, while a full
                            // one lets the user page on.
                            mSwipeToLoadLayout.setLoadMoreEnabled(true);
                            if (pageData.list.size() < 10) {
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                            }
                        }
                    }
                }, new ErrorLogger() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        // The resumed check means there is no UI work after the
                        // fragment has paused.
                        if (ExploreBubbleFragment.this.isResumed()) {
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtils.show(R.string.rs);
                        }
                    }
                });
    }

    /**
     * Called by ExploreLoadMoreListener. doOnTerminate runs ExploreStopLoadingAction on completion
     * or error, so the loading indicator stops on both paths without either callback doing it.
     */
    final void loadMore() {
        // The offset is the number of categories shown, (item count − 1) / 7. For example, it is
        // 10 after ten categories.
        MojismsApiClient.getInstance().getBubbleFrontPageData(10, (bubbleAdapter.getItemCount() - 1) / 7, false)
                .compose(SchedulerProvider.applySchedulers(this))
                .doOnTerminate(ExploreStopLoadingAction.create(this))
                .subscribe(new ApiResultSubscriber<BubbleFrontPageData>() {
                    @Override
                    protected void onSuccess(BubbleFrontPageData pageDataLoaded) {
                        List<BubbleCategoryAndBubbleListData> list = pageDataLoaded.list;
                        // Appending comes before the size check, so a short final page is still
                        // shown before paging is turned off.
                        bubbleAdapter.appendCategories(list);
                        if (list.size() < 10) {
                            // no more data can be loaded
                            mSwipeToLoadLayout.setLoadingMore(false);
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                    }
                }, new ErrorLogger() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        // The loading indicator is still cleared on this path by the doOnTerminate
                        // hook.
                        ToastUtils.show(R.string.rs);
                    }
                });
    }

    /**
     * Only clears the loading state; load-more stays enabled, so the user can pull again after an
     * error.
     */
    void stopLoadingMore() {
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Position 0 is the header, and each category then takes seven positions: its category row at
     * offset 0 and bubble cells at offsets 1 to 6. For example, two categories give 2 × 7 + 1 = 15
     * items, with category rows at 1 and 8 and the second category's bubbles at 9 to 14.
     */
    static class BubbleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Activity activity;
        private final String[] bubbleTexts;
        private BubbleFrontPageData pageData;
        /**
         * Compared with BubbleData.id in onBindViewHolder to mark the selected cell; the
         * constructor replaces this initial -1.
         */
        private int selectedBubbleId = -1;

        BubbleAdapter(Activity activity, String[] bubbleTexts, int selectedBubbleId) {
            this.activity = activity;
            this.bubbleTexts = bubbleTexts;
            this.selectedBubbleId = selectedBubbleId;
        }

        void setSelectedBubbleId(int id) {
            // An unchanged id skips the full rebind, so resuming with the same selection does not
            // redraw the grid.
            if (id != selectedBubbleId) {
                selectedBubbleId = id;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // Zero items until the first page arrives, so no bind can reach the pageData lookups
            // while it is null. One category gives 8.
            return pageData == null ? 0 : pageData.list.size() * 7 + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Layout resource ids serve as view types, so onCreateViewHolder inflates the view
            // type directly.
            if (position == 0) {
                return R.layout.ea;
            } else if ((position - 1) % 7 == 0) {
                return R.layout.ec;
            } else {
                return R.layout.ga;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

            if (viewType == R.layout.ea) {
                return new HeaderVH(itemView);
            } else if (viewType == R.layout.ga) {
                BubbleVH vh = new BubbleVH(itemView);
                vh.setActivity(activity);
                return vh;
            } else {
                return new CatetoryVH(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Example: position 9 gives category 1 and bubbleIndex (8 % 7) − 1 = 0. For position
            // 0, (0 − 1) / 7 is 0 because integer division truncates toward zero, but the header
            // looks up no category.
            int categoryIndex = (position - 1) / 7;
            BubbleCategoryAndBubbleListData categoryAndBubbleList = position == 0 ? null : pageData.list.get(categoryIndex);
            // In the category branch, hasMargin is false only for category 0, so every category
            // row except the first gets a top margin.
            if (holder instanceof HeaderVH) {
                HeaderVH headerVH = (HeaderVH) holder;
                headerVH.bindCategories(pageData.headers);
                headerVH.setActivity(activity);
            } else if (holder instanceof CatetoryVH) {
                ((CatetoryVH) holder).bind(categoryAndBubbleList.category, categoryIndex != 0);
            } else {
                BubbleVH vh = (BubbleVH) holder;
                int bubbleIndex = (position - 1) % 7 - 1; /* 7, include the category at 0 */
                // Slots run from 0 to 5, so each category's bubble list needs at least six entries
                // for its block to bind.
                BubbleData bubbleData = categoryAndBubbleList.bubbles.get(bubbleIndex);
                boolean selected = selectedBubbleId == bubbleData.id;
                // The drawable depends only on the slot, so slot 0 uses the same background in
                // every category.
                int bubbleDrawable = BubbleHelper.getBubbleDrawable(bubbleIndex);
                vh.bind(bubbleData, bubbleTexts[bubbleIndex], bubbleDrawable, selected);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder instanceof BubbleVH) {
                ((BubbleVH) holder).cancelPendingLoad();
            }
        }

        public void setData(BubbleFrontPageData pageData) {
            if (this.pageData == null) {
                this.pageData = pageData;
                notifyDataSetChanged();
            }
        }

        public void appendCategories(List<BubbleCategoryAndBubbleListData> list) {
            // Read before addAll, so it is the old category count. Example: 10 existing and 10 new
            // categories insert at 10 × 7 + 1 = 71 for 70 positions, giving an item count of 141.
            int positionStart = pageData.list.size();
            pageData.list.addAll(list);
            // each category takes 7 adapter positions after the header
            notifyItemRangeInserted(positionStart * 7 + 1, list.size() * 7);
        }
    }


    // header view holder
    static class HeaderVH extends RecyclerView.ViewHolder {
        /**
         * Set on every bind rather than at creation; onCategoryClick needs it to open the preview.
         */
        Activity activity;
        ViewGroup container;

        HeaderVH(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        void bindCategories(List<BubbleCategoryData> categories) {
            // An empty container means a fresh holder, so one child is inflated per category;
            // otherwise the children from that first pass are refilled by index.
            if (container.getChildCount() == 0) {
                LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                if (categories != null) {
                    for (BubbleCategoryData category : categories) {
                        addCategoryView(category, inflater);
                    }
                }
            } else {
                // Child i is refilled from category i, which relies on the category count matching
                // the children made on the first bind.
                for (int i = 0; i < categories.size(); i++) {
                    View view = container.getChildAt(i);
                    BubbleCategoryData category = categories.get(i);
                    TextView categoryNameTv = (TextView) view.findViewById(R.id.r3);
                    categoryNameTv.setText(category.name);
                    AsyncImageView categoryIc = (AsyncImageView) view.findViewById(R.id.r2);
                    // An empty icon skips loading, so a reused child keeps its earlier image.
                    if (!TextUtils.isEmpty(category.icon)) {
                        categoryIc.loadUriString(category.icon);
                    }
                }
            }
        }

        void addCategoryView(BubbleCategoryData category, LayoutInflater inflater) {
            // Each category consists of an icon and a text view
            View categoryV = inflater.inflate(R.layout.e8, container, false);
            TextView categoryNameTv = (TextView) categoryV.findViewById(R.id.r3);
            categoryNameTv.setText(category.name);
            AsyncImageView categoryIc = (AsyncImageView) categoryV.findViewById(R.id.r2);
            if (!TextUtils.isEmpty(category.icon)) {
                categoryIc.loadUriString(category.icon);
            }
            container.addView(categoryV);
            categoryV.setOnClickListener(BubbleCategoryClickListener.create(this, category));
        }

        void onCategoryClick(BubbleCategoryData category, View view) {
            // 3 is the id of the entry added locally in ExploreBubbleFragment. It opens bubble
            // info with id -1 and logs no analytics event.
            if (category.id == 3) {
                BubbleInfo bubbleInfo = new BubbleInfo();
                bubbleInfo.id = -1;
                Navigator.getInstance().openBubblePreview(activity, bubbleInfo);
            } else {
                Navigator.getInstance().openBubbleList(view.getContext(), category.id, category.name);
                Analytics.getInstance().logCategoryClick(category.name);
            }
        }
    }

    // category first row view holder
    static class CatetoryVH extends RecyclerView.ViewHolder {
        /**
         * Set in bind and read by onMoreClick, so the more button opens the category this holder
         * last bound.
         */
        private BubbleCategoryData category;

        @BindView(R.id.ee)
        AsyncImageView mCategoryIc;

        @BindView(R.id.ef)
        TextView mCategoryName;

        @BindView(R.id.eg)
        View mMoreBtn;

        public CatetoryVH(View itemView) {
            super(itemView);
            // The fields must be bound before the next line, which sets a listener on mMoreBtn.
            ButterKnife.bind(this, itemView);
            mMoreBtn.setOnClickListener(CategoryClickListener.create(this, itemView));
        }

        void onMoreClick(View view, View sender) {
            Navigator.getInstance().openBubbleList(view.getContext(), category.id, category.name);
            Analytics.getInstance().logMoreCategoryClick(category.name);
        }

        public void bind(BubbleCategoryData category, boolean hasMargin) {
            this.category = category;
            mCategoryName.setText(this.category.name);
            // Visibility is set in both branches because holders are recycled: a row without an
            // icon hides the view, and a later bind that has one shows it again.
            if (TextUtils.isEmpty(this.category.icon)) {
                mCategoryIc.setVisibility(View.GONE);
            } else {
                mCategoryIc.loadUriString(this.category.icon);
                mCategoryIc.setVisibility(View.VISIBLE);
            }

            // getDimension returns pixels as a float, truncated here; the first category row gets
            // 0.
            int topMargin = hasMargin ? (int) itemView.getContext().getResources().getDimension(R.dimen.ic) : 0;
            // The cast holds because RecyclerView.LayoutParams extends MarginLayoutParams; only
            // the top margin changes, and the other margins are read back unchanged.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
