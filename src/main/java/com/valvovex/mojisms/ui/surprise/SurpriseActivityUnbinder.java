/*
 * Binds SurpriseActivity's pager and position text and wires clicks on the R.id.fk view to
 * onClick. unbind reverses all of it and throws if called again after clearing.
 */
package com.valvovex.mojisms.ui.surprise;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * <p>Generated code from Butter Knife. Do not modify!</p>
 */
public class SurpriseActivityUnbinder<T extends SurpriseActivity> implements Unbinder {
  protected T target;

  private View actionView;

  public SurpriseActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.jf, "field 'mViewpager'", ViewPager.class);
    target.mPagerPositionTv = finder.findRequiredViewAsType(source, R.id.ji, "field 'mPagerPositionTv'", TextView.class);
    // The clicked view is kept so unbind can remove its listener, which holds the activity.
    view = finder.findRequiredView(source, R.id.fk, "method 'onClick'");
    actionView = view;
    // Repeated taps that come before the debouncer re-enables itself are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewpager = null;
    target.mPagerPositionTv = null;

    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}
