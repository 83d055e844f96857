/*
 * Butter Knife binding for a ContactDialogVH: the constructor looks up the number text, check mark
 * image and root view in the source and stores them in the holder's fields, failing if any view is
 * missing or has the wrong type. unbind nulls those fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.valvovex.mojisms.ui.contact;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;

public class ContactDialogVHUnbinder<T extends ContactListItemView.ContactDialogVH> implements Unbinder {
  protected T target;

  public ContactDialogVHUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mContactNumber = finder.findRequiredViewAsType(source, R.id.mj, "field 'mContactNumber'", TextView.class);
    target.mCheckMark = finder.findRequiredViewAsType(source, R.id.lw, "field 'mCheckMark'", ImageView.class);
    target.mRootView = finder.findRequiredView(source, R.id.h8, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactNumber = null;
    target.mCheckMark = null;
    target.mRootView = null;

    this.target = null;
  }
}
