/*
 * Shows a three-column grid of wallpapers for one category and loads them in pages of 36. onCreate
 * binds the views and runs loadFirstPage. That method reads the category id and name from the
 * intent, sets up the adapter and the load-more-only swipe layout, and requests the first page.
 * Each load-more gesture calls loadMore, which asks for the next page starting at the adapter's
 * current item count, so the adapter's size is the paging cursor. A short page turns load-more
 * off. A successful result from a launched screen is passed back to this screen's caller, and the
 * activity then finishes.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.ApiResultSubscriber;
import com.valvovex.mojisms.backend.mojisms.ErrorLogger;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.WallPaperData;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.List;

public class WallpaperListActivity extends BackableActivity {

	@BindView(R.id.jr)
	RecyclerView mRecyclerView;
	@BindView(R.id.fc)
	SwipeToLoadLayout mSwipeToLoadLayout;
	@BindView(R.id.fb)
	ImageView mEmptyImage;
	@BindView(R.id.fe)
	ProgressBar mProgressBar;

	WallpaperListActivity activity;
	/**
	 * Taken from the category_id extra, and it is -1 when the extra is absent. Every page request
	 * uses it.
	 */
	int categoryId;
	/**
	 * Created in loadFirstPage. Its item count is the offset for each following page request.
	 */
	WallpaperListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b3);

		this.activity = this;
		setTitle(R.string.bn);
		ButterKnife.bind(this);

		// Must run after ButterKnife.bind, because loadFirstPage uses the bound recycler view and
		// swipe layout.
		loadFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.getInstance().onScreenResume(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.getInstance().onScreenPause(getClass().getName());
	}

	private void loadFirstPage() {
		categoryId = getIntent().getIntExtra("category_id", -1);
		// Replaces the title set in onCreate with the category name from the intent.
		setTitle(getIntent().getStringExtra("category_name"));

		adapter = new WallpaperListAdapter();
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setLayoutManager(new GridLayoutManager(WallpaperListActivity.this, 3));

		// Pull-to-refresh is off, so the only gesture this layout takes is loading the next page
		// at the bottom.
		mSwipeToLoadLayout.setRefreshEnabled(false);
		mSwipeToLoadLayout.setLoadMoreEnabled(true);
		mSwipeToLoadLayout.setOnLoadMoreListener(WallpaperListLoadMoreListener.create(WallpaperListActivity.this));

		// Page size 36 at offset adapter.getItemCount(), which is 0 here because the new adapter
		// has no items yet.
		MojismsApiClient.getInstance().getWallpaperListByCategoryId(categoryId, 36, adapter.getItemCount(), true)
				.compose(SchedulerProvider.applySchedulers(WallpaperListActivity.this))
				.doOnTerminate(WallpaperListHideProgressAction.create(WallpaperListActivity.this))
				.subscribe(new ApiResultSubscriber<List<WallPaperData>>() {
					@Override
					protected void onSuccess(List<WallPaperData> wallPaperDatas) {
						adapter.setItems(wallPaperDatas);
						// A page shorter than 36 means the category has no more items. For
						// example, 20 results fill the grid and turn off load-more at once.
						if (wallPaperDatas.size() < 36) {
							mSwipeToLoadLayout.setLoadMoreEnabled(false);
						}
						// With zero results the empty image stays visible. It is only hidden once
						// at least one wallpaper is present.
						if (adapter.getItemCount() > 0) {
							mEmptyImage.setVisibility(View.GONE);
						}
					}
				}, new ErrorLogger());
	}

	void hideProgress() {
		mProgressBar.setVisibility(View.GONE);
	}

	final void loadMore() {
		// The offset is the current item count. After a first page of 36, this requests items from
		// offset 36, and after two full pages, from offset 72.
		MojismsApiClient.getInstance().getWallpaperListByCategoryId(categoryId, 36, adapter.getItemCount(), false)
				.compose(SchedulerProvider.applySchedulers(WallpaperListActivity.this))
				.doOnTerminate(WallpaperListStopLoadingAction.create(WallpaperListActivity.this))
				.subscribe(new ApiResultSubscriber<List<WallPaperData>>() {
					@Override
					protected void onSuccess(List<WallPaperData> wallPaperDatas) {
						adapter.appendItems(wallPaperDatas);
						// On a short page the spinner is stopped and load-more is turned off, so
						// no further empty requests follow. For example, 36 + 36 + 10 items ends
						// paging after the third call.
						if (wallPaperDatas.size() < 36) {
							mSwipeToLoadLayout.setLoadingMore(false);
							mSwipeToLoadLayout.setLoadMoreEnabled(false);
						}
					}
				}, new ErrorLogger() {
					@Override
					public void logError(Throwable throwable) {
						// Besides the default logging, a failed load-more shows a toast so the
						// user knows the next page did not load.
						super.logError(throwable);
						ToastUtils.show(R.string.rs);
					}
				});
	}

	void stopLoadingMore() {
		mSwipeToLoadLayout.setLoadingMore(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass a chosen wallpaper back to the caller and close this list
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Holds the loaded wallpapers in one list and creates a WallpaperViewHolder for each cell. A
	 * null list counts as zero items.
	 */
	class WallpaperListAdapter extends RecyclerView.Adapter {

		private List<WallPaperData> items;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			// Each cell is a WallpaperViewHolder from createItemViewHolder, so the cast holds for
			// every holder this adapter creates.
			bindItem((WallpaperViewHolder) viewHolder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemViewHolder(parent, viewType);
		}

		public WallpaperViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.h8, parent, false);
			return new WallpaperViewHolder(itemView);
		}

		public void bindItem(WallpaperViewHolder itemHolder, int position) {
			// Passes the activity so a click on the thumbnail can open the preview from this
			// screen.
			itemHolder.bind(items.get(position), WallpaperListActivity.this);
		}

		@Override
		public int getItemCount() {
			// Returns 0 before the first page arrives, which also gives loadFirstPage its offset
			// of 0.
			return items == null ? 0 : items.size();
		}

		public void setItems(List<WallPaperData> items) {
			// Only the first list is accepted. While items is non-null, later calls are ignored,
			// so new pages must go through appendItems.
			if (this.items == null) {
				this.items = items;
				this.notifyDataSetChanged();
			}
		}

		public void appendItems(List<WallPaperData> list) {
			if (items == null) {
				// If nothing was loaded yet, the first batch simply becomes the list.
				setItems(list);
				return;
			}
			int length = items.size();
			items.addAll(list);
			// Announces only the new range. For example, 36 existing items plus 12 new ones insert
			// positions 36 to 47.
			notifyItemRangeInserted(length, list.size());
		}
	}

}
