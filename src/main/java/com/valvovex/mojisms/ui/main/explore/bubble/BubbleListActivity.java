/*
 * Shows the bubble styles of one category, named by the intent extras category_id and
 * category_name, in a two-column grid. setupList loads the first page of 36 from MojismsApiClient
 * behind a progress dialog. loadMoreBubbles fetches the next 36 from the adapter's current count
 * and turns load-more off once a short page arrives. BubbleAdapter puts an item with id -1 in
 * front of the first page and marks the item whose id matches BubbleHelper.loadGlobalBubbleId;
 * onResume refreshes that mark.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.BubbleData;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.FortuneQuotes;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.List;

public class BubbleListActivity extends BackableActivity {
    @BindView(R.id.fd) RecyclerView mRecyclerView;
    @BindView(R.id.fc) SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.fb) ImageView mEmptyImage;

    BubbleAdapter adapter;
    /**
     * Stays -1 when the intent has no category_id extra and is sent to the API as it is.
     */
    int categoryId;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        ButterKnife.bind(this);

        activity = this;

        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onPageStart(getClass().getName());
        // Re-reads the global bubble id on every resume, so a style applied in the preview screen
        // shows its check mark on return; the full data change redraws every visible cell.
        if (adapter != null) {
            adapter.setSelectedId(BubbleHelper.loadGlobalBubbleId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPageEnd(getClass().getName());
    }

    private void setupList() {
        categoryId = getIntent().getIntExtra("category_id", -1);
        String categoryName = getIntent().getStringExtra("category_name");
        setTitle(categoryName);
        adapter = new BubbleAdapter(this);
        adapter.setSelectedId(BubbleHelper.loadGlobalBubbleId());
        mRecyclerView.setAdapter(adapter);
        // Two columns, which is why BubbleAdapter shows only whole rows of two.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // With change animations off, the full rebind in onResume redraws cells in place without a
        // cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Only load-more is offered; pull-to-refresh stays off.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        mSwipeToLoadLayout.setOnLoadMoreListener(BubbleListLoadMoreListener.create(this));

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.rv));
        progressDialog.show();

        // First page: 36 items from offset adapter.getItemCount(), which is 0 here because no data
        // has been stored yet; the last argument is true here and false for later pages.
        // doOnTerminate closes the dialog after success or error.
        MojismsApiClient.getInstance()
                .getBubbleListByCategoryId(categoryId, 36, adapter
                        .getItemCount(), true)
                .compose(SchedulerProvider.applySchedulers(this))
                .doOnTerminate(DismissDialogAction.create(progressDialog))
                .subscribe(new ApiResultSubscriber<List<BubbleData>>() {
                    @Override
                    protected void onSuccess(List<BubbleData> result) {
                        // An empty first page stores nothing, leaving items null and the empty
                        // image as it was.
                        if (result.size() > 0) {
                            adapter.setData(result);
                            mEmptyImage.setVisibility(View.GONE);
                        }
                    }
                }, new ErrorLogger());
    }

    /**
     * Requests 36 more from the adapter's current visible count; BubbleListReloadAction runs after
     * success or failure.
     */
    void loadMoreBubbles() {
        MojismsApiClient.getInstance().getBubbleListByCategoryId(categoryId, 36,
                adapter.getItemCount(), false)
                .compose(SchedulerProvider.applySchedulers(this))
                .doOnTerminate(BubbleListReloadAction.create(this))
                .subscribe(new ApiResultSubscriber<List<BubbleData>>() {
                    @Override
                    protected void onSuccess(List<BubbleData> result) {
                        adapter.appendData(result);
                        // A page of fewer than 36, such as 20 items, counts as the last one: the
                        // spinner stops and load-more is switched off.
                        if (result.size() < 36) {
                            mSwipeToLoadLayout.setLoadingMore(false);
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                    }
                }, new ErrorLogger() {
                    // Errors given to call go through logError, so the base class logs them and a
                    // toast follows.
                    @Override
                    public void call(Object throwable) {
                        logError((Throwable) throwable);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        ToastUtils.show(R.string.rs);
                    }
                });
    }

    /**
     * Stops the spinner but keeps load-more enabled.
     */
    void onLoadMoreComplete() {
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    static class BubbleAdapter extends RecyclerView.Adapter<BubbleVH> {
        private final Activity activity;
        /**
         * One string per cell, chosen by position modulo the array length.
         */
        private String[] bubbleBackgrounds;
        private List<BubbleData> items;
        /**
         * The prepended item has id -1, so it is the one shown as selected while selectedId is -1.
         */
        private int selectedId = -1;

        BubbleAdapter(Activity activity) {
            this.activity = activity;
            this.bubbleBackgrounds = FortuneQuotes.randomWords(activity);
            // Stable ids are the positions themselves, from getItemId.
            setHasStableIds(true);
        }

        void setSelectedId(int id) {
            selectedId = id;
        }

        @Override
        public long getItemId(int itemPos) {
            return itemPos;
        }

        @Override
        public BubbleVH onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ga,
                    parent, false);
            BubbleVH holder = new BubbleVH(view);
            holder.setActivity(activity);
            return holder;
        }

        @Override
        public void onViewDetachedFromWindow(BubbleVH holder) {
            super.onViewDetachedFromWindow(holder);
            // Drops the cell's download when it leaves the window, so a late result does not
            // arrive on a recycled holder.
            holder.cancelPendingLoad();
        }

        @Override
        public void onBindViewHolder(BubbleVH holder, int position) {
            BubbleData data = items.get(position);
            boolean selected = selectedId == data.id;
            // BubbleHelper picks the cell background from the position; bind receives it as
            // layoutDirection.
            int bubbleDrawable = BubbleHelper.getBubbleDrawable(position);
            // For example, position 5 with 3 strings uses index 2.
            holder.bind(data, bubbleBackgrounds[position % bubbleBackgrounds.length],
                    bubbleDrawable, selected);
        }

        @Override
        public int getItemCount() {
            // A null list counts as 0; with 37 stored items the count is 36.
            int size = items == null ? 0 : items.size();
            // only whole rows of two are shown
            if (size % 2 > 0) {
                size--;
            }
            return size;
        }

        public void setData(List<BubbleData> items) {
            // Only the first call stores a list, and later calls are ignored. The given list
            // itself is kept and gets the id -1 item inserted at index 0, so it must be mutable.
            if (this.items == null) {
                BubbleData fakeData = new BubbleData();
                fakeData.id = -1;
                this.items = items;
                this.items.add(0, fakeData);
                notifyDataSetChanged();
            }
        }

        void appendData(List<BubbleData> items) {
            // When setData has not stored a list yet, the page is stored through setData instead.
            if (this.items == null) {
                setData(items);
                return;
            }
            int start = this.items.size();
            this.items.addAll(items);
            // The inserted range starts at the old size and spans the new page.
            notifyItemRangeInserted(start, items.size());
        }
    }
}
