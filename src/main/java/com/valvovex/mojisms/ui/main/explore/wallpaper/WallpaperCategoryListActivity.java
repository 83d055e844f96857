/*
 * Lists wallpaper categories in a two-column grid. onCreate inflates and binds the views, then
 * loadCategories attaches an empty adapter and requests the list once. On success the adapter's
 * data is replaced; on error a toast is shown. Tapping a cover opens that category's wallpaper
 * list. When a started activity returns RESULT_OK, this activity passes the result to its own
 * caller and closes.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.WallpaperCategoryData;
import com.valvovex.mojisms.ui.AsyncImageView;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCategoryListActivity extends BackableActivity {

    WallpaperCategoryAdapter adapter;

    @BindView(R.id.a2x)
    RecyclerView mRecyclerView;

    @BindView(R.id.a1k)
    ProgressBar mProgressBar;

    /**
     * Set to this activity in onCreate so the adapter's click handler can pass it to Navigator.
     */
    WallpaperCategoryListActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2);
        activity = this;
        setTitle(R.string.ni);

        // Binding must come before loadCategories, which uses the bound RecyclerView.
        ButterKnife.bind(this);
        loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenResume(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().trackScreenPause(getClass().getName());
    }

    private void loadCategories() {
        adapter = new WallpaperCategoryAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The action given to doOnTerminate runs when the request completes or fails, so it also
        // runs after an error.
        MojismsApiClient.getInstance().getWallpaperCategoryList(true)
                .compose(SchedulerProvider.applySchedulers(this))
                .doOnTerminate(CategoryListStopLoadingAction.create(this))
                .subscribe(new ApiResultSubscriber<List<WallpaperCategoryData>>() {
                    @Override
                    protected void onSuccess(List<WallpaperCategoryData> categories) {
                        adapter.setCategories(categories);
                    }
                }, new ErrorLogger(){
                    @Override
                    public void call(Object o) {
                        logError((Throwable)o);
                    }

                    @Override
                    public void logError(Throwable throwable) {
                        super.logError(throwable);
                        // The error is logged by super.logError before the toast.
                        ToastUtils.show(R.string.rs);
                    }
                });
    }

    class WallpaperCategoryAdapter extends RecyclerView.Adapter {
        /**
         * Starts empty, so the grid shows nothing until setCategories.
         */
        private List<WallpaperCategoryData> categories = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((WallpaperCategoryVH)viewHolder, i);
        }

        public WallpaperCategoryVH createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.h9, parent, false);
            return new WallpaperCategoryVH(itemView);
        }

        public void bindItem(WallpaperCategoryVH holder, int position) {
            final WallpaperCategoryData category = categories.get(position);
            holder.mName.setText(category.name);
            holder.mIc.loadUriString(category.coverImageUrl);
            // A listener is built on each bind with the category just bound, so a recycled holder
            // always opens the category it currently shows.
            holder.mIc.setOnClickListener(CategoryItemClickListener.create(this, category));
        }

        void onCategoryClick(WallpaperCategoryData category, View view) {
            // Uses the stored activity as context and passes 1 as the last argument, the same as
            // the explore fragment.
            Navigator.getInstance().openWallpaperList(activity, category.id, category.name, 1);
            Analytics.getInstance().trackCategoryListItemClick(category.name);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public void setCategories(List<WallpaperCategoryData> categories) {
            // Keeps the given list itself rather than a copy and redraws the whole grid.
            this.categories = categories;
            notifyDataSetChanged();
        }
    }

    class WallpaperCategoryVH extends RecyclerView.ViewHolder {

        @BindView(R.id.a1k)
        AsyncImageView mIc;

        @BindView(R.id.ix)
        TextView mName;

        public WallpaperCategoryVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Hides the progress bar; the shown code never makes it visible again.
     */
    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }
}
