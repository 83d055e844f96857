/*
 * Shows a scrollable, paged list of phrase categories fetched through MojismsApiClient. onCreate
 * wires the RecyclerView, spinner and swipe layout, then asks for the first page from offset 0,
 * and each later load-more gesture asks for the page that starts at offset. Responses arrive on
 * the schedulers from SchedulerProvider and are handed to action objects built from this activity.
 * onCategoriesLoaded replaces the rows and onMoreCategoriesLoaded appends them, and offset,
 * hasMore and the adapter's list are the state those two paths share. A row callback's
 * onItemLongClick opens that category's phrases.
 */
package com.valvovex.mojisms.ui.phrase;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.ApiResult;
import com.valvovex.mojisms.backend.mojisms.model.PhraseCategory;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.ItemActionListener;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.RecyclerItemHolder;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to show phrase categories
 */
public class PhraseCategoryActivity extends BackableActivity implements OnLoadMoreListener {
    RecyclerView recyclerView;

    ProgressBar progressBar;

    SwipeToLoadLayout swipeLayout;

    PhraseCategoryAdapter adapter;

    /**
     * Cleared once a load-more request returns no categories. Nothing sets it back, so load-more
     * then stays disabled for as long as the activity lives.
     */
    boolean hasMore = true;
    /**
     * Number of categories held, used as the start of the next page request. Only a non-empty
     * result changes it.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.an);
        setTitle(getResources().getString(R.string.to));

        recyclerView = (RecyclerView) findViewById(R.id.fd);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhraseCategoryAdapter();
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(R.id.fe);
        // Tints the indeterminate spinner with the theme accent color. SRC_ATOP keeps the
        // drawable's shape and replaces its color.
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeManager.getInstance().getAccentColor(), PorterDuff.Mode.SRC_ATOP);
        // Stays visible until the first-page response or its error hides it.
        progressBar.setVisibility(View.VISIBLE);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.fc);
        // Each load-more gesture calls onLoadMore on this activity.
        swipeLayout.setOnLoadMoreListener(this);

        loadCategories();
    }

    private void loadCategories() {
        // The first request starts at offset 0 and passes true, while loadMoreCategories passes
        // false. On failure, call casts the emitted object to Throwable and routes it to logError,
        // which also hides the spinner so it does not keep spinning.
        MojismsApiClient.getInstance().getPhraseCategory(0, true)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(CategoryResultShowAction.create(this), new ErrorLogger() {

                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        progressBar.setVisibility(View.GONE);
                        timber.log.Timber.e(throwable, "get phrase category failed");
                    }
                });
    }

    void onCategoriesLoaded(ApiResult result) {
        // A null, data-less or empty result leaves the rows and offset as they were. The spinner
        // is hidden in every case.
        if (result != null && result.data != null && ((List) result.data).size() != 0) {
            // setItems keeps this list object itself, so later appendItems calls add into the list
            // that arrived with this result.
            adapter.setItems((List) result.data);
            adapter.notifyDataSetChanged();
            // The first page can arrive twice (cached, then from the network), so it sets the
            // offset rather than adding to it.
            offset = ((List) result.data).size();
        }
        progressBar.setVisibility(View.GONE);
    }

    private void loadMoreCategories() {
        // Asks for the page that starts after the categories already held, for example offset 20
        // after a 20-item first page. On failure only the loading-more indicator is cleared, so
        // hasMore stays true and the user can pull again.
        MojismsApiClient.getInstance().getPhraseCategory(offset, false)
                .compose(SchedulerProvider.applySchedulers(this))
                .subscribe(CategoryResultUpdateAction.create(this), new ErrorLogger() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        swipeLayout.setLoadingMore(false);
                        timber.log.Timber.e(throwable, "get phrase category failed");
                    }
                });
    }

    void onMoreCategoriesLoaded(ApiResult result) {
        // Example: 20 categories are held and a 15-item page arrives, so offset becomes 35. The
        // next empty page sets hasMore to false.
        if (result != null && result.data != null && ((List) result.data).size() != 0) {
            // appendItems notifies the inserted range itself, so no full refresh is needed here.
            adapter.appendItems((List) result.data);
            offset += ((List) result.data).size();
        } else {
            hasMore = false;
        }
        // Both branches stop the loading-more indicator, and load-more stays enabled only while
        // pages keep coming.
        swipeLayout.setLoadingMore(false);
        swipeLayout.setLoadMoreEnabled(hasMore);
    }

    @Override
    public void onLoadMore() {
        loadMoreCategories();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 109:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    private class PhraseCategoryAdapter extends RecyclerView.Adapter {

        /**
         * Starts empty and is replaced by setItems with the first page's list.
         */
        private List<PhraseCategory> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((PhraseCategoryViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Before the first page arrives the list is empty, so the view shows no rows.
            return items != null ? items.size() : 0;
        }

        /**
         * Does not notify the view; onCategoriesLoaded calls notifyDataSetChanged after it.
         */
        public void setItems(List<PhraseCategory> items) {
            this.items = items;
        }

        public void appendItems(List<PhraseCategory> items) {
            this.items.addAll(items);
            // The new range begins where the old list ended. With 20 held and 10 added the size is
            // 30, so the insert starts at 20 with a count of 10.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }

        public PhraseCategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            PhraseCategoryViewHolder holder = new PhraseCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fs, parent, false));

            return holder;
        }

        public void bindViewHolder(final PhraseCategoryViewHolder holder, int position) {
            final PhraseCategory item = items.get(position);
            holder.setData(item);

            // The icon is loaded from the category's URI string. The count line is the category's
            // num, then a space, then a localized suffix.
            holder.categoryImage.loadUriString(item.icon);
            holder.categoryName.setText(item.name);
            holder.phraseCount.setText(item.num + " " + getResources().getString(R.string.sd));

            // onItemClick routes to onCategoryLongClick, which does nothing. onItemLongClick
            // routes to onCategoryClick.
            holder.setCallback(new ItemActionListener() {
                @Override
                public void onItemClick(Object data, View view) {
                    onCategoryLongClick((PhraseCategory) data, view);
                }

                @Override
                public void onItemLongClick(Object data, View view) {
                    onCategoryClick((PhraseCategory) data, view);
                }

                // Opens the category's phrases through Navigator and logs the category id, as
                // text, to Analytics.
                public void onCategoryClick(PhraseCategory item, View view) {
                    Navigator.getInstance().openPhrases(PhraseCategoryActivity.this, item);
                    Analytics.getInstance().logCategoryOpened(String.valueOf(item.id));
                }

                public void onCategoryLongClick(PhraseCategory item, View view) {

                }
            });
        }
    }

    private class PhraseCategoryViewHolder extends RecyclerItemHolder<PhraseCategory> {

        private AsyncImageView categoryImage;

        private TextView categoryName;

        private TextView phraseCount;

        public PhraseCategoryViewHolder(View itemView) {
            // Looks up the icon, name and count views once per inflated row, so binding does not
            // search the view tree again.
            super(itemView);

            categoryImage = (AsyncImageView) itemView.findViewById(R.id.e2);
            categoryName = (TextView) itemView.findViewById(R.id.ko);
            phraseCount = (TextView) itemView.findViewById(R.id.wg);
        }
    }
}
