/*
 * Binds BubbleEffectFragment's views by id when constructed and undoes those bindings in unbind.
 * The constructor looks up each required view in source through the Finder and assigns it to the
 * target's field. It also wires the close button to onCloseEffectClick through a debouncing click
 * listener. unbind nulls every field, detaches that listener and drops the target, so calling it a
 * second time throws.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class BubbleEffectFragmentUnbinder<T extends BubbleEffectFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View closeEffectView;

  public BubbleEffectFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is not found in source, and the message
    // names the field.
    target.mBubble0 = finder.findRequiredView(source, R.id.rd, "field 'mBubble0'");
    target.mBubble1 = finder.findRequiredView(source, R.id.rh, "field 'mBubble1'");
    target.mBubble2 = finder.findRequiredView(source, R.id.rl, "field 'mBubble2'");
    // The AsType variant also casts the found view to the given class.
    target.mHtv0 = finder.findRequiredViewAsType(source, R.id.re, "field 'mHtv0'", TextView.class);
    target.mHtv1 = finder.findRequiredViewAsType(source, R.id.ri, "field 'mHtv1'", TextView.class);
    target.mHtv2 = finder.findRequiredViewAsType(source, R.id.rm, "field 'mHtv2'", TextView.class);
    target.mTvImage0 = finder.findRequiredViewAsType(source, R.id.rf, "field 'mTvImage0'", ImageView.class);
    target.mTvImage1 = finder.findRequiredViewAsType(source, R.id.rj, "field 'mTvImage1'", ImageView.class);
    target.mTvImage2 = finder.findRequiredViewAsType(source, R.id.rn, "field 'mTvImage2'", ImageView.class);
    target.mEffectLabel0 = finder.findRequiredViewAsType(source, R.id.rc, "field 'mEffectLabel0'", TextView.class);
    target.mEffectLabel1 = finder.findRequiredViewAsType(source, R.id.rg, "field 'mEffectLabel1'", TextView.class);
    target.mEffectLabel2 = finder.findRequiredViewAsType(source, R.id.rk, "field 'mEffectLabel2'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rb, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.ro, "method 'onCloseEffectClick'");
    closeEffectView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseEffectClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBubble0 = null;
    target.mBubble1 = null;
    target.mBubble2 = null;
    target.mHtv0 = null;
    target.mHtv1 = null;
    target.mHtv2 = null;
    target.mTvImage0 = null;
    target.mTvImage1 = null;
    target.mTvImage2 = null;
    target.mEffectLabel0 = null;
    target.mEffectLabel1 = null;
    target.mEffectLabel2 = null;
    target.mRecyclerView = null;

    // Detaching the listener stops the button from keeping a reference to the fragment.
    closeEffectView.setOnClickListener(null);
    closeEffectView = null;

    this.target = null;
  }
}
