/*
 * Binds a SketchImageResourcePicker to its layout. The close control gets a debouncing listener
 * that calls onCloseBtnClick, and four RecyclerViews for first categories, secondary categories,
 * image resources and scene colors are assigned to the picker's fields. Only the close button has
 * a listener, so it alone is kept in a private field for unbind to detach.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class SketchImageResourcePickerBinding<T extends SketchImageResourcePicker> implements Unbinder {
  protected T target;

  private View closeButtonView;

  public SketchImageResourcePickerBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View closeButtonView;
    // mCloseBtn is a plain View, so any view type works for the close control; a missing id throws
    // here, before any recycler view is bound.
    closeButtonView = finder.findRequiredView(source, R.id.vs, "field 'mCloseBtn' and method 'onCloseBtnClick'");
    target.mCloseBtn = closeButtonView;
    this.closeButtonView = closeButtonView;
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseBtnClick(clickedView);
      }
    });
    // Each recycler lookup also checks the view's type and throws if it is not a RecyclerView.
    target.mFirstCategoryRecyclerView = finder.findRequiredViewAsType(source, R.id.vr, "field 'mFirstCategoryRecyclerView'", RecyclerView.class);
    target.mSecondaryCategoryRecyclerView = finder.findRequiredViewAsType(source, R.id.vv, "field 'mSecondaryCategoryRecyclerView'", RecyclerView.class);
    target.mImageResourceRecyclerView = finder.findRequiredViewAsType(source, R.id.vt, "field 'mImageResourceRecyclerView'", RecyclerView.class);
    target.mSceneColorRecyclerView = finder.findRequiredViewAsType(source, R.id.vu, "field 'mSceneColorRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCloseBtn = null;
    target.mFirstCategoryRecyclerView = null;
    target.mSecondaryCategoryRecyclerView = null;
    target.mImageResourceRecyclerView = null;
    target.mSceneColorRecyclerView = null;

    // Removing the listener releases the anonymous class's hold on target; after this method, a
    // second unbind throws because target is null.
    this.closeButtonView.setOnClickListener(null);
    this.closeButtonView = null;

    this.target = null;
  }
}
