/*
 * Binds HoroscopeFragment's five views and its date-range click handler to a view tree, and undoes
 * that binding in unbind. The constructor does every lookup at once and keeps the clickable view
 * so unbind can detach its listener. unbind clears each field and then the target, so a second
 * call throws.
 */
package com.valvovex.mojisms.ui.surprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * <p>Generated code from Butter Knife. Do not modify!</p>
 */
public class HoroscopeFragmentUnbinder<T extends HoroscopeFragment> implements Unbinder {
  protected T target;

  private View rangeView;

  public HoroscopeFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails through the Finder if the view is missing or has the wrong type, and the
    // quoted text names the field in that error.
    target.mHoroscopeIcon = finder.findRequiredViewAsType(source, R.id.s4, "field 'mHoroscopeIcon'", ImageView.class);
    target.mHoroscopeName = finder.findRequiredViewAsType(source, R.id.s5, "field 'mHoroscopeName'", TextView.class);
    target.mHoroscopeDateRange = finder.findRequiredViewAsType(source, R.id.s7, "field 'mHoroscopeDateRange'", TextView.class);
    target.mCurrentDate = finder.findRequiredViewAsType(source, R.id.s8, "field 'mCurrentDate'", TextView.class);
    target.mHoroscopeDesc = finder.findRequiredViewAsType(source, R.id.s9, "field 'mHoroscopeDesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.s6, "method 'onHoroscopeRangeClick'");
    rangeView = view;
    // DebouncingOnClickListener drops repeated taps that come before it re-enables itself, then
    // forwards to onHoroscopeRangeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHoroscopeRangeClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHoroscopeIcon = null;
    target.mHoroscopeName = null;
    target.mHoroscopeDateRange = null;
    target.mCurrentDate = null;
    target.mHoroscopeDesc = null;

    // Removing the listener stops the view from holding the fragment through the captured target.
    rangeView.setOnClickListener(null);
    rangeView = null;

    this.target = null;
  }
}
