/*
 * Sets ExploreFragment's tab layout and pager fields from a source view when it is constructed,
 * and clears both in unbind, which can succeed only once.
 */
package com.valvovex.mojisms.ui.main.explore;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class ExploreFragmentUnbinder<T extends ExploreFragment> implements Unbinder {
  protected T target;

  public ExploreFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it; the string names the field in
    // its error message.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.rz, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.s0, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
