/*
 * Wires four views from the color picker layout onto ColorPickerFragment fields. It attaches
 * debounced click handlers to two of them: the color button and the close button. unbind undoes
 * all of it. The constructor must run before unbind, and unbind may run only once.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class ColorPickerFragmentBinding<T extends ColorPickerFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can detach the listeners that the constructor set on them.
   */
  private View colorButtonView;
  private View closeButtonView;

  public ColorPickerFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails at once if the id is absent from source, instead of leaving the
    // field null.
    View colorButton = finder.findRequiredView(source, R.id.ku, "field 'mColorBtn' and method 'onColorPickBtnClick'");
    target.mColorBtn = finder.castView(colorButton, R.id.ku, "field 'mColorBtn'", ImageView.class);
    colorButtonView = colorButton;
    // The debouncing base class drops clicks that follow one another too quickly, so a double tap
    // calls onColorPickBtnClick once.
    colorButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onColorPickBtnClick(clickedView);
      }
    });


    // The cover and the pager get no listeners, so their views are not kept for unbind.
    target.mColorBtnCover = finder.findRequiredViewAsType(source, R.id.kv, "field 'mColorBtnCover'", ImageView.class);

    View closeButton = finder.findRequiredView(source, R.id.kx, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = finder.castView(closeButton, R.id.kx, "field 'mCloseBtn'", ImageView.class);
    closeButtonView = closeButton;
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCloseBtnClick(clickedView);
      }
    });


    target.mColorViewPager = finder.findRequiredViewAsType(source, R.id.kw, "field 'mColorViewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    // A local copy is taken so the null check and the clearing act on the same target.
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mColorBtn = null;
    target.mColorBtnCover = null;
    target.mCloseBtn = null;
    target.mColorViewPager = null;

    // Removing the listeners releases the anonymous handlers, and with them the captured target.
    colorButtonView.setOnClickListener(null);
    colorButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
