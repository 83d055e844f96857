/*
 * Binds PenPicker's pager, close button and color indicator from the layout, and routes
 * close-button clicks to onCloseBtnClick through a debouncing listener. The constructor fills the
 * target's fields; unbind clears them, detaches the click listener and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.valvovex.mojisms.R;

/**
 * ButterKnife binding for {@link PenPicker}
 */
public class PenPickerBinding<T extends PenPicker> implements Unbinder {
  protected T target;

  private View closeBtnView;

  public PenPickerBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.a20, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.a21, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = view;
    // Kept here so unbind can still remove the click listener after the target's own field has
    // been cleared.
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCloseBtnClick(v);
      }
    });
    target.mCloseBtnColorIndicator = finder.findRequiredViewAsType(source, R.id.a22, "field 'mCloseBtnColorIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mCloseBtn = null;
    target.mCloseBtnColorIndicator = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;


    this.target = null;
  }
}
