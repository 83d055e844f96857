/*
 * Binds the single ImageView of a scene-color row to the view holder's mImageView, and
 * construction fails if the view is missing or not an ImageView. unbind clears the field and
 * throws if called twice.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class SceneColorViewHolderBinding<T extends SketchImageResourcePicker.SceneColorViewHolder> implements Unbinder {
  protected T target;

  public SceneColorViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mImageView = finder.findRequiredViewAsType(source, R.id.yl, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}
