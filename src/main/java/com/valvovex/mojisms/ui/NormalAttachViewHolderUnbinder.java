package com.valvovex.mojisms.ui;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

/**
 * Binds the image, its cover and the close button of an attachment item. unbind clears them and
 * may be called only once.
 */
public class NormalAttachViewHolderUnbinder<T extends AttachmentPreview.NormalAttachViewHolder> implements Unbinder {
  protected T target;

  public NormalAttachViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", RatioAsyncImageView.class);
    target.mImageCover = finder.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
    target.mCloseBtn = finder.findRequiredViewAsType(source, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mImageCover = null;
    target.mCloseBtn = null;

    this.target = null;
  }
}
