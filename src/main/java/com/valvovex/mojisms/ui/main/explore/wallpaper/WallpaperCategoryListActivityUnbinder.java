/*
 * Binds the category list activity's recycler view and progress bar from the source by resource
 * id, and both lookups are required. unbind nulls the two fields, and it can succeed only once,
 * because it clears target as it goes.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class WallpaperCategoryListActivityUnbinder<T extends WallpaperCategoryListActivity> implements Unbinder {

	protected T target;

	public WallpaperCategoryListActivityUnbinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.jq, "field 'mRecyclerView'", RecyclerView.class);
		target.mProgressBar = finder.findRequiredViewAsType(source, R.id.fe, "field 'mProgressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, which would otherwise find target already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mProgressBar = null;

		this.target = null;
	}
}
