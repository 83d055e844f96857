/*
 * Butter Knife binder that assigns the picker's RecyclerView from the view with id x0 and clears
 * that field on unbind. Because unbind also drops the target, a second unbind throws
 * IllegalStateException.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class ImagePickerUnbinder<T extends ImagePicker> implements Unbinder {
  protected T target;

  public ImagePickerUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws when the layout has no view with this id or when that view is not a RecyclerView.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.x0, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
