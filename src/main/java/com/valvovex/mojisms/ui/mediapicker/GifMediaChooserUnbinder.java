/*
 * Binds a GifMediaChooser's container field and two buttons to views found through a Butter Knife
 * Finder, and undoes those bindings in unbind. Both buttons call the same onBtnClick, which
 * receives the clicked view so it can tell them apart; the debouncing listeners suppress rapid
 * repeat clicks.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class GifMediaChooserUnbinder<T extends GifMediaChooser> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  public GifMediaChooserUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView calls throw if the id is absent from the source, naming the field or method
    // in the message.
    target.mContainer = finder.findRequiredViewAsType(source, R.id.gz, "field 'mContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.wy, "method 'onBtnClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClickView) {
        target.onBtnClick(doClickView);
      }
    });
    view = finder.findRequiredView(source, R.id.wz, "method 'onBtnClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClickView) {
        target.onBtnClick(doClickView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;

    // Clearing the listeners stops the views from keeping the chooser reachable after unbinding.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    this.target = null;
  }
}
