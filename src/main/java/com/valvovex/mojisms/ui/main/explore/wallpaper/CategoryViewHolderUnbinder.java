/*
 * Finds the category row's name text, icon image and more button in the source by resource id and
 * stores them in the view holder's fields. Each lookup is required, so the finder rejects a layout
 * that lacks any of them. unbind clears the same three fields.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;

public class CategoryViewHolderUnbinder<T extends ExploreWallpaperFragment.CategoryVH> implements Unbinder {

	protected T target;

	public CategoryViewHolderUnbinder(T target, Finder finder, Object source) {
		this.target = target;

		target.mCategoryName = finder.findRequiredViewAsType(source, R.id.r3, "field 'mCategoryName'", TextView.class);
		target.mCategoryIc = finder.findRequiredViewAsType(source, R.id.r2, "field 'mCategoryIc'", AsyncImageView.class);
		target.mMoreBtn = finder.findRequiredView(source, R.id.r7, "field 'mMoreBtn'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is nulled by the first unbind, so a second call throws here instead of passing
		// silently.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mCategoryName = null;
		target.mCategoryIc = null;
		target.mMoreBtn = null;

		// Dropping the holder reference also marks this binder as used up for the guard above.
		this.target = null;
	}
}
