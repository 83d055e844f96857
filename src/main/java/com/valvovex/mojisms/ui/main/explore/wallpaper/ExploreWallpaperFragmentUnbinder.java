/*
 * Binds the explore fragment's recycler view, swipe-to-load container and progress bar from the
 * source by resource id. The finder fails if any of them is missing. unbind nulls all three
 * fields, and it may run only once per binder.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;

public class ExploreWallpaperFragmentUnbinder<T extends ExploreWallpaperFragment> implements Unbinder {

	protected T target;

	public ExploreWallpaperFragmentUnbinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.tf, "field 'mRecyclerView'", RecyclerView.class);
		target.mSwipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.fc, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
		target.mProgressBar = finder.findRequiredViewAsType(source, R.id.fe, "field 'mProgressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// The first unbind sets target to null, so calling unbind again throws rather than nulling
		// fields that are already cleared.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mRecyclerView = null;
		target.mSwipeToLoadLayout = null;
		target.mProgressBar = null;

		// Releasing the fragment reference lets it be collected and turns later unbind calls into
		// errors.
		this.target = null;
	}
}
