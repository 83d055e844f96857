/*
 * ButterKnife binding for one frequent-contact row holder. It fills the name text, number text and
 * root view fields from the source view. unbind nulls all three once and throws
 * IllegalStateException on a repeat call.
 */
package com.valvovex.mojisms.ui.contact;

import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;

public class SmallFrequentContactViewBinding<T extends SmallFrequentContactPickerFragment.ContactVH> implements Unbinder {
  protected T target;

  public SmallFrequentContactViewBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mContactName = finder.findRequiredViewAsType(source, R.id.lr, "field 'mContactName'", TextView.class);
    target.mContactNumber = finder.findRequiredViewAsType(source, R.id.mj, "field 'mContactNumber'", TextView.class);
    // The root view is fetched as a plain View, without a type check.
    target.mRootView = finder.findRequiredView(source, R.id.h8, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactName = null;
    target.mContactNumber = null;
    target.mRootView = null;

    this.target = null;
  }
}
