/*
 * Performs and undoes ButterKnife view binding for ExploreThemeFragment: the constructor looks up
 * the RecyclerView, SwipeToLoadLayout and ProgressBar by id and stores them in the fragment's
 * fields. unbind sets those fields to null and drops the fragment reference.
 */
package com.valvovex.mojisms.ui.main.explore.theme;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvovex.mojisms.R;

public class ThemeFragmentUnbinder<T extends ExploreThemeFragment> implements Unbinder {
  protected T target;

  public ThemeFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.td, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.fc, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mProgressbar = finder.findRequiredViewAsType(source, R.id.fe, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mProgressbar = null;

    this.target = null;
  }
}
