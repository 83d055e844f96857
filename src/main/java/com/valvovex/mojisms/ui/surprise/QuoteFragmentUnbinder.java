/*
 * Binds QuoteFragment's caption and background views by id and nulls them again in unbind, which
 * throws if the target was already cleared.
 */
package com.valvovex.mojisms.ui.surprise;

import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;
import butterknife.internal.Finder;

/**
 * <p>Generated code from Butter Knife. Do not modify!</p>
 */
public class QuoteFragmentUnbinder<T extends QuoteFragment> implements Unbinder {
  protected T target;

  public QuoteFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A lookup fails through the Finder when a required view is missing or has another type.
    target.mQuoteTv = finder.findRequiredViewAsType(source, R.id.t3, "field 'mQuoteTv'", TextView.class);
    target.mQuoteBg = finder.findRequiredViewAsType(source, R.id.t2, "field 'mQuoteBg'", AsyncImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQuoteTv = null;
    target.mQuoteBg = null;

    this.target = null;
  }
}
