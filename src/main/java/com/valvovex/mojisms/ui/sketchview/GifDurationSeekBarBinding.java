/*
 * Binds the seek bar and its text label from the duration layout onto GifDurationSeekBar fields,
 * and clears them on unbind. No listeners are set here.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class GifDurationSeekBarBinding<T extends GifDurationSeekBar> implements Unbinder {
  protected T target;

  public GifDurationSeekBarBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.a68, "field 'mSeekBar'", SeekBar.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.a67, "field 'mTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled after the fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSeekBar = null;
    target.mTextView = null;

    this.target = null;
  }
}
