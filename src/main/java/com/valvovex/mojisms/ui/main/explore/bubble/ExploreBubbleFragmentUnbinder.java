/*
 * Butter Knife binding for the bubble fragment: the constructor fills the fragment's recycler,
 * swipe-to-load layout and progress bar fields from the source view. unbind sets those fields back
 * to null so the fragment drops its view references.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;

public class ExploreBubbleFragmentUnbinder<T extends ExploreBubbleFragment> implements Unbinder {
  protected T target;

  public ExploreBubbleFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.s2, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.s1, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.fe, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; target is cleared at its end, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
