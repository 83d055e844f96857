/*
 * Assigns LuckNumberFragment's six number views from a view tree when constructed and clears them
 * in unbind. unbind also drops the target reference, so calling it twice throws
 * IllegalStateException.
 */
package com.valvovex.mojisms.ui.surprise;

import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import butterknife.internal.Finder;

/**
 * <p>Generated code from Butter Knife. Do not modify!</p>
 */
public class LuckNumberFragmentUnbinder<T extends LuckNumberFragment> implements Unbinder {
  protected T target;

  public LuckNumberFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or mistyped view fails through the Finder, with the quoted text naming the field.
    target.mTv0 = finder.findRequiredViewAsType(source, R.id.sk, "field 'mTv0'", TextView.class);
    target.mTv1 = finder.findRequiredViewAsType(source, R.id.sl, "field 'mTv1'", TextView.class);
    target.mTv2 = finder.findRequiredViewAsType(source, R.id.sm, "field 'mTv2'", TextView.class);
    target.mTv3 = finder.findRequiredViewAsType(source, R.id.so, "field 'mTv3'", TextView.class);
    target.mTv4 = finder.findRequiredViewAsType(source, R.id.sn, "field 'mTv4'", TextView.class);
    target.mTv5 = finder.findRequiredViewAsType(source, R.id.sp, "field 'mTv5'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv0 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;

    this.target = null;
  }
}
