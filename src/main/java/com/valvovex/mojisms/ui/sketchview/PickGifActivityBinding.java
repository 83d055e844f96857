/*
 * Looks up PickGifActivity's recycler view, preview image and empty-state image by id and stores
 * them in its fields; findRequiredViewAsType throws if a view is absent or of the wrong type.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;

/**
 * ButterKnife binding for {@link PickGifActivity}.
 */
public class PickGifActivityBinding<T extends PickGifActivity> implements Unbinder {
  protected T target;

  public PickGifActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.hq, "field 'mRecyclerView'", RecyclerView.class);
    target.mPreviewImage = finder.findRequiredViewAsType(source, R.id.hr, "field 'mPreviewImage'", AsyncImageView.class);
    target.mEmptyBox = finder.findRequiredViewAsType(source, R.id.fb, "field 'mEmptyBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls the three fields and then drops the target, so calling it twice throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mPreviewImage = null;
    target.mEmptyBox = null;


    this.target = null;
  }
}
