/*
 * Wires the seven color-circle ImageViews of a ColorPaletteView to its fields and sends every
 * click on them to the single onColorClick method. Because all seven share that method,
 * onColorClick receives the clicked view and must tell the circles apart itself. The constructor
 * repeats one pattern per circle and keeps each view in a private field so unbind can later detach
 * its listener. unbind may run only once after construction.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class ColorPaletteViewBinding<T extends ColorPaletteView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the matching target field holds the same
   * view cast to ImageView.
   */
  private View circle0View;
  private View circle1View;
  private View circle2View;
  private View circle3View;
  private View circle4View;
  private View circle5View;
  private View circle6View;

  /**
   * Each lookup uses a required find, so a layout missing any of the seven ids throws
   * IllegalStateException here, after the earlier circles have already been assigned to target and
   * given listeners.
   */
  public ColorPaletteViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View circle0View;
    // The description string is used only in the error raised when the view is absent or, for
    // castView, is not an ImageView.
    circle0View = finder.findRequiredView(source, R.id.a5c, "field 'mColorCircle0' and method 'onColorClick'");
    target.mColorCircle0 = finder.castView(circle0View, R.id.a5c, "field 'mColorCircle0'", ImageView.class);
    this.circle0View = circle0View;
    // The debouncing listener lets one click through and drops further clicks until it re-enables
    // itself, so a rapid double tap on a circle yields a single onColorClick.
    circle0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This anonymous listener captures target, so the view keeps the palette reachable until
        // unbind removes the listener.
        target.onColorClick(clickedView);
      }
    });
    View circle1View;
    circle1View = finder.findRequiredView(source, R.id.a5d, "field 'mColorCircle1' and method 'onColorClick'");
    target.mColorCircle1 = finder.castView(circle1View, R.id.a5d, "field 'mColorCircle1'", ImageView.class);
    this.circle1View = circle1View;
    circle1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onColorClick(clickedView);
      }
    });
    View circle2View;
    circle2View = finder.findRequiredView(source, R.id.a5e, "field 'mColorCircle2' and method 'onColorClick'");
    target.mColorCircle2 = finder.castView(circle2View, R.id.a5e, "field 'mColorCircle2'", ImageView.class);
    this.circle2View = circle2View;
    circle2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onColorClick(clickedView);
      }
    });
    View circle3View;
    circle3View = finder.findRequiredView(source, R.id.a5f, "field 'mColorCircle3' and method 'onColorClick'");
    target.mColorCircle3 = finder.castView(circle3View, R.id.a5f, "field 'mColorCircle3'", ImageView.class);
    this.circle3View = circle3View;
    circle3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onColorClick(clickedView);
      }
    });
    View circle4View;
    circle4View = finder.findRequiredView(source, R.id.a5g, "field 'mColorCircle4' and method 'onColorClick'");
    target.mColorCircle4 = finder.castView(circle4View, R.id.a5g, "field 'mColorCircle4'", ImageView.class);
    this.circle4View = circle4View;
    circle4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onColorClick(clickedView);
      }
    });
    View circle5View;
    circle5View = finder.findRequiredView(source, R.id.a5h, "field 'mColorCircle5' and method 'onColorClick'");
    target.mColorCircle5 = finder.castView(circle5View, R.id.a5h, "field 'mColorCircle5'", ImageView.class);
    this.circle5View = circle5View;
    circle5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onColorClick(clickedView);
      }
    });
    View circle6View;
    circle6View = finder.findRequiredView(source, R.id.a5i, "field 'mColorCircle6' and method 'onColorClick'");
    target.mColorCircle6 = finder.castView(circle6View, R.id.a5i, "field 'mColorCircle6'", ImageView.class);
    this.circle6View = circle6View;
    circle6View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onColorClick(clickedView);
      }
    });
  }

  /**
   * The first call clears everything; a second call finds target null and throws
   * IllegalStateException, so the owner must unbind exactly once.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mColorCircle0 = null;
    target.mColorCircle1 = null;
    target.mColorCircle2 = null;
    target.mColorCircle3 = null;
    target.mColorCircle4 = null;
    target.mColorCircle5 = null;
    target.mColorCircle6 = null;

    // Removing the listener drops the anonymous class's captured reference to target; nulling only
    // the private field would leave the view still calling onColorClick on an unbound palette.
    this.circle0View.setOnClickListener(null);
    this.circle0View = null;
    this.circle1View.setOnClickListener(null);
    this.circle1View = null;
    this.circle2View.setOnClickListener(null);
    this.circle2View = null;
    this.circle3View.setOnClickListener(null);
    this.circle3View = null;
    this.circle4View.setOnClickListener(null);
    this.circle4View = null;
    this.circle5View.setOnClickListener(null);
    this.circle5View = null;
    this.circle6View.setOnClickListener(null);
    this.circle6View = null;

    // Clearing target last is what the guard at the top checks, turning any later unbind into an
    // exception.
    this.target = null;
  }
}
