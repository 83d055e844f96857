/*
 * Binds three views from the frame item layout onto the image, time-label and border fields of
 * FrameViewHolder, and nulls them again on unbind. No click listeners are attached, so unbind has
 * nothing to detach.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class FrameViewHolderBinding<T extends FrameViewHolder> implements Unbinder {
  protected T target;

  public FrameViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds and casts in one step, and fails if the view is missing or has the wrong
    // type.
    target.mImageView = finder.findRequiredViewAsType(source, R.id.yf, "field 'mImageView'", ImageView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.yg, "field 'mTime'", TextView.class);
    target.mBorder = finder.findRequiredViewAsType(source, R.id.yh, "field 'mBorder'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mTime = null;
    target.mBorder = null;

    this.target = null;
  }
}
