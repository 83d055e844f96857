/*
 * Looks up a first-category row's container, image and name views in source and stores them on the
 * view holder's fields. unbind clears those fields and can run only once: a second call throws
 * IllegalStateException.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class FirstCategoryViewHolderBinding<T extends SketchImageResourcePicker.FirstCategoryViewHolder> implements Unbinder {
  protected T target;

  public FirstCategoryViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // mCategoryContainer keeps the plain View type, while the two lookups below also check that
    // the view is an ImageView or TextView and throw otherwise.
    target.mCategoryContainer = finder.findRequiredView(source, R.id.yi, "field 'mCategoryContainer'");
    target.mCategoryImage = finder.findRequiredViewAsType(source, R.id.yj, "field 'mCategoryImage'", ImageView.class);
    target.mCategoryName = finder.findRequiredViewAsType(source, R.id.r3, "field 'mCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryContainer = null;
    target.mCategoryImage = null;
    target.mCategoryName = null;

    this.target = null;
  }
}
