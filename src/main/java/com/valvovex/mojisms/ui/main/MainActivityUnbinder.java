/*
 * Binds MainActivity's contentFrame and mActionModeBar fields to views found in source through a
 * ButterKnife Finder, and unbind sets both fields to null again.
 */
package com.valvovex.mojisms.ui.main;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.widget.NestedScrollingFrameLayout;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityUnbinder(final T target, final Finder finder, final Object source) {
    this.target = target;

    target.contentFrame = finder.findRequiredViewAsType(source, R.id.fy, "field 'contentFrame'",
        NestedScrollingFrameLayout.class);
    target.mActionModeBar = finder.findRequiredViewAsType(source, R.id.cf, "field 'mActionModeBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    final T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.contentFrame = null;
    target.mActionModeBar = null;

    this.target = null;
  }
}
