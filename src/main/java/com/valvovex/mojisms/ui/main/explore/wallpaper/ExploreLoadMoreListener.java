/*
 * Connects the swipe-to-load layout's load-more callback to the explore fragment. Each load-more
 * gesture calls the fragment's loadMore.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

final class ExploreLoadMoreListener implements OnLoadMoreListener {

	private final ExploreWallpaperFragment fragment;

	private ExploreLoadMoreListener(ExploreWallpaperFragment fragment) {
		this.fragment = fragment;
	}

	public static OnLoadMoreListener create(ExploreWallpaperFragment fragment) {
		return new ExploreLoadMoreListener(fragment);
	}

	@Override
	public void onLoadMore() {
		fragment.loadMore();
	}
}
