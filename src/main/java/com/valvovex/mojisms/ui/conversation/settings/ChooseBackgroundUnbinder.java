/*
 * Binds and releases the RecyclerView field of a ChooseBackgroundActivity. The constructor finds
 * the required view through the ButterKnife Finder and stores it in mRecyclerView. unbind nulls
 * that field and then the target, so a second unbind throws IllegalStateException.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class ChooseBackgroundUnbinder<T extends ChooseBackgroundActivity> implements Unbinder {
  protected T target;

  public ChooseBackgroundUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.fx, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
