/*
 * Butter Knife binder for PicTitleDescView: the constructor looks up the image, title and
 * description views by id in the source and assigns them to the target's fields, and unbind sets
 * those fields back to null.
 */
package com.valvovex.mojisms.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class PicTitleDescViewUnbinder<T extends PicTitleDescView> implements Unbinder {
  protected T target;

  public PicTitleDescViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImageView = finder.findRequiredViewAsType(source, R.id.dz, "field 'mImageView'", AsyncImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.ce, "field 'mTitle'", TextView.class);
    target.mDesc = finder.findRequiredViewAsType(source, R.id.wo, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws; each
    // binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mTitle = null;
    target.mDesc = null;

    this.target = null;
  }
}
