/*
 * Binds the activity's two title TextViews by resource id and routes their clicks to its
 * onBubbleClick and onScreenClick handlers. The constructor stores each view twice: once on the
 * target for the activity to use, and once in a private field so unbind can detach its listener
 * later. unbind clears both sets of references. It works once only.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class MessageEffectActivityBinder<T extends MessageEffectActivity>
    implements Unbinder {

  protected T target;

  private android.view.View bubbleTitleView;

  private android.view.View screenTitleView;

  public MessageEffectActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.hm, "field 'mBubbleTitle' and method 'onBubbleClick'");
    target.mBubbleTitle = finder.castView(view, R.id.hm, "field 'mBubbleTitle'", TextView.class);
    bubbleTitleView = view;
    // A DebouncingOnClickListener forwards taps through doClick to the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBubbleClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.hn, "field 'mScreenTitle' and method 'onScreenClick'");
    target.mScreenTitle = finder.castView(view, R.id.hn, "field 'mScreenTitle'", TextView.class);
    screenTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onScreenClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The constructor sets target and unbind nulls it at the end, so a second call to unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBubbleTitle = null;
    target.mScreenTitle = null;

    // The target fields are already null at this point, so listeners are detached through the
    // binder's own view references.
    bubbleTitleView.setOnClickListener(null);
    bubbleTitleView = null;
    screenTitleView.setOnClickListener(null);
    screenTitleView = null;

    this.target = null;
  }
}
