/*
 * ButterKnife binding that sets the fragment's RecyclerView field on construction and nulls it on
 * unbind; unbinding twice throws IllegalStateException.
 */
package com.valvovex.mojisms.ui.contact;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;

public class SmallFrequentContactPickerFragmentBinding<T extends SmallFrequentContactPickerFragment> implements Unbinder {
  protected T target;

  public SmallFrequentContactPickerFragmentBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Lookup fails with an exception if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.fd, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
