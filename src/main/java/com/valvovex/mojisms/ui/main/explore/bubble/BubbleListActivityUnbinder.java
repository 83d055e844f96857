/*
 * Looks up the list screen's recycler view, swipe-to-load layout and empty-state image in the
 * given source and writes them into the target's fields, then nulls those same fields when unbind
 * is called.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;

/**
 * Binds the views of {@code explore.bubble.BubbleListActivity} and clears them on unbind.
 */
public class BubbleListActivityUnbinder<T extends BubbleListActivity> implements Unbinder {
  protected T target;

  public BubbleListActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required one, so a view that is absent or of another type makes the
    // constructor throw instead of leaving a null field.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.fd, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.fc, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mEmptyImage = finder.findRequiredViewAsType(source, R.id.fb, "field 'mEmptyImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mEmptyImage = null;

    this.target = null;
  }
}
