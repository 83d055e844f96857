/*
 * Butter Knife binding for ContactPickerFragmentV2: the constructor looks up the view pager, tab
 * layout, tab container and side bar in the source and assigns them to the fragment's fields,
 * failing if a view is missing or has the wrong type. unbind clears the same four fields and the
 * target; a second call throws IllegalStateException.
 */
package com.valvovex.mojisms.ui.contact;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.SideBar;

public class ContactPickerFragmentUnbinder<T extends ContactPickerFragmentV2> implements Unbinder {
  protected T target;

  public ContactPickerFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.jf, "field 'mViewPager'", ViewPager.class);
    target.mTabs = finder.findRequiredViewAsType(source, R.id.mb, "field 'mTabs'", TabLayout.class);
    target.mTabContainer = finder.findRequiredView(source, R.id.ma, "field 'mTabContainer'");
    target.mSideBar = finder.findRequiredViewAsType(source, R.id.jz, "field 'mSideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabs = null;
    target.mTabContainer = null;
    target.mSideBar = null;

    this.target = null;
  }
}
