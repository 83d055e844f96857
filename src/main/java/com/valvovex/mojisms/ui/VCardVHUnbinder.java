package com.valvovex.mojisms.ui;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

/**
 * Binds the contact card and the close button of a vCard attachment item. unbind clears them and
 * may be called only once.
 */
public class VCardVHUnbinder<T extends AttachmentPreview.VCardVH> implements Unbinder {
  protected T target;

  public VCardVHUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mVCardItemView = finder.findRequiredViewAsType(source, R.id.vcard_item_view, "field 'mVCardItemView'", VCardItemView.class);
    target.mCloseBtn = finder.findRequiredViewAsType(source, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVCardItemView = null;
    target.mCloseBtn = null;

    this.target = null;
  }
}
