/*
 * Binds the five pen ImageViews of PenPickFragmentOne to the views with ids a1v through a1z and
 * routes a click on any of them to onPenClick with the clicked view. The constructor assigns the
 * target's fields and installs the listeners. unbind clears those fields, removes the listeners
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class PenPickFragmentOneUnbinder<T extends PenPickFragmentOne> implements Unbinder {
  protected T target;

  /**
   * Each found view is kept so unbind can remove its listener after the target's fields have been
   * cleared.
   */
  private View pen0View;

  private View pen1View;

  private View pen2View;

  private View pen3View;

  private View pen4View;

  public PenPickFragmentOneUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, so the layout must contain all five
    // pens; castView throws if the view is not an ImageView.
    view = finder.findRequiredView(source, R.id.a1v, "field 'mPen_0' and method 'onPenClick'");
    target.mPen_0 = finder.castView(view, R.id.a1v, "field 'mPen_0'", ImageView.class);
    pen0View = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so rapid taps reach onPenClick once; all five pens share that method and it tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onPenClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a1w, "field 'mPen_1' and method 'onPenClick'");
    target.mPen_1 = finder.castView(view, R.id.a1w, "field 'mPen_1'", ImageView.class);
    pen1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onPenClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a1x, "field 'mPen_2' and method 'onPenClick'");
    target.mPen_2 = finder.castView(view, R.id.a1x, "field 'mPen_2'", ImageView.class);
    pen2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onPenClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a1y, "field 'mPen_3' and method 'onPenClick'");
    target.mPen_3 = finder.castView(view, R.id.a1y, "field 'mPen_3'", ImageView.class);
    pen3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onPenClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a1z, "field 'mPen_4' and method 'onPenClick'");
    target.mPen_4 = finder.castView(view, R.id.a1z, "field 'mPen_4'", ImageView.class);
    pen4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onPenClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPen_0 = null;
    target.mPen_1 = null;
    target.mPen_2 = null;
    target.mPen_3 = null;
    target.mPen_4 = null;

    // Removing the listeners releases the anonymous classes that capture the fragment, so the
    // views no longer keep it reachable.
    pen0View.setOnClickListener(null);
    pen0View = null;
    pen1View.setOnClickListener(null);
    pen1View = null;
    pen2View.setOnClickListener(null);
    pen2View = null;
    pen3View.setOnClickListener(null);
    pen3View = null;
    pen4View.setOnClickListener(null);
    pen4View = null;

    this.target = null;
  }
}
