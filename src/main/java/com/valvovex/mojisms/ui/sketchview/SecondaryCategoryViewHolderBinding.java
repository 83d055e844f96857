/*
 * Binds a secondary-category row's name TextView to mCategoryName. Construction throws
 * IllegalStateException if the view is absent or has another type. unbind nulls the field and
 * throws when the binding was already cleared.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class SecondaryCategoryViewHolderBinding<T extends SketchImageResourcePicker.SecondaryCategoryViewHolder> implements Unbinder {
  protected T target;

  public SecondaryCategoryViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCategoryName = finder.findRequiredViewAsType(source, R.id.ym, "field 'mCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryName = null;

    this.target = null;
  }
}
