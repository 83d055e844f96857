/*
 * Binds QuickSketchActivity's views by id: back, undo and send buttons, a recycler view, the
 * SketchView, a preview image, a background image and the color picker bar. All three buttons
 * share one click path, a DebouncingOnClickListener that calls the activity's onClick with the
 * tapped view, so the activity must tell them apart by the view. The button views are also kept
 * here so unbind can detach their listeners after the activity's fields are nulled.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.valvovex.mojisms.R;
import com.yinghe.whiteboardlib.view.SketchView;

/**
 * ButterKnife binding for {@link QuickSketchActivity}.
 */
public class QuickSketchActivityBinding<T extends QuickSketchActivity> implements Unbinder {
  protected T target;

  private View backBtnView;

  private View undoBtnView;

  private View sendBtnView;

  public QuickSketchActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The same local is reused for each button; its value is copied into a private field before
    // the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.fk, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = view;
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.i3, "field 'mUndoBtn' and method 'onClick'");
    target.mUndoBtn = view;
    undoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.h1, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = view;
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.fd, "field 'mRecyclerView'", RecyclerView.class);
    target.mSketchView = finder.findRequiredViewAsType(source, R.id.i0, "field 'mSketchView'", SketchView.class);
    target.mSketchPreview = finder.findRequiredViewAsType(source, R.id.i2, "field 'mSketchPreview'", ImageView.class);
    target.mSketchBg = finder.findRequiredViewAsType(source, R.id.i1, "field 'mSketchBg'", ImageView.class);
    target.mColorPickerBar = finder.findRequiredViewAsType(source, R.id.i4, "field 'mColorPickerBar'", ColorPickerBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;
    target.mUndoBtn = null;
    target.mSendBtn = null;
    target.mRecyclerView = null;
    target.mSketchView = null;
    target.mSketchPreview = null;
    target.mSketchBg = null;
    target.mColorPickerBar = null;

    // Uses the kept button references because the target's button fields were already cleared
    // above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    undoBtnView.setOnClickListener(null);
    undoBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;


    this.target = null;
  }
}
