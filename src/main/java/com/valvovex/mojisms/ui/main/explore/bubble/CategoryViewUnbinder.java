/*
 * Butter Knife binding for the bubble category holder: the constructor looks up the name text,
 * icon image and more-button views in the source and stores them in the holder's fields, and
 * unbind clears them.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;

public class CategoryViewUnbinder<T extends ExploreBubbleFragment.CatetoryVH> implements Unbinder {
  protected T target;

  public CategoryViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without these ids fails here instead of leaving a field
    // null.
    target.mCategoryName = finder.findRequiredViewAsType(source, R.id.r3, "field 'mCategoryName'", TextView.class);
    target.mCategoryIc = finder.findRequiredViewAsType(source, R.id.r2, "field 'mCategoryIc'", AsyncImageView.class);
    view = finder.findRequiredView(source, R.id.r7, "field 'mMoreBtn'");
    target.mMoreBtn = view;
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryName = null;
    target.mCategoryIc = null;
    target.mMoreBtn = null;

    this.target = null;
  }
}
