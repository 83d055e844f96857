package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;

/**
 * Fills the list activity's four views. Each must exist with the stated type, or binding fails.
 */
public class WallpaperListActivityUnbinder<T extends WallpaperListActivity> implements Unbinder {

	protected T target;

	public WallpaperListActivityUnbinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.jr, "field 'mRecyclerView'", RecyclerView.class);
		target.mSwipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.fc, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
		target.mEmptyImage = finder.findRequiredViewAsType(source, R.id.fb, "field 'mEmptyImage'", ImageView.class);
		target.mProgressBar = finder.findRequiredViewAsType(source, R.id.fe, "field 'mProgressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws. Otherwise all four fields are nulled.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mRecyclerView = null;
		target.mSwipeToLoadLayout = null;
		target.mEmptyImage = null;
		target.mProgressBar = null;

		this.target = null;
	}
}
