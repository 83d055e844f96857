/*
 * Writes the bubble cell's views for mBubbleTv, mBubbleContainerBg and mCheckMark from the given
 * source into the holder, and nulls them on unbind.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

/**
 * Binds the views of {@code explore.bubble.BubbleVH} and clears them on unbind.
 */
public class BubbleVHUnbinder<T extends BubbleVH> implements Unbinder {
  protected T target;

  public BubbleVHUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBubbleTv = finder.findRequiredViewAsType(source, R.id.xi, "field 'mBubbleTv'", TextView.class);
    // These last two are bound as plain Views, so no type check is made for them.
    target.mBubbleContainerBg = finder.findRequiredView(source, R.id.xh, "field 'mBubbleContainerBg'");
    target.mCheckMark = finder.findRequiredView(source, R.id.xj, "field 'mCheckMark'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBubbleTv = null;
    target.mBubbleContainerBg = null;
    target.mCheckMark = null;

    this.target = null;
  }
}
