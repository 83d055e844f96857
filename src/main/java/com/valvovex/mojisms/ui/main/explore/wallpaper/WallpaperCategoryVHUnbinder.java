/*
 * Finds a wallpaper category row's icon image and name text by resource id and stores them in the
 * view holder's fields. unbind nulls them and clears target, so a repeated unbind throws.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;

public class WallpaperCategoryVHUnbinder<T extends WallpaperCategoryListActivity.WallpaperCategoryVH> implements Unbinder {

	protected T target;

	public WallpaperCategoryVHUnbinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mIc = finder.findRequiredViewAsType(source, R.id.z6, "field 'mIc'", AsyncImageView.class);
		target.mName = finder.findRequiredViewAsType(source, R.id.z7, "field 'mName'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Throws if unbind already ran, because target is nulled at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIc = null;
		target.mName = null;

		this.target = null;
	}
}
