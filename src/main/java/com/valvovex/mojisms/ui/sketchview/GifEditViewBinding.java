/*
 * Wires the sketch GIF editor's views into a GifEditView target and routes their clicks to its
 * handler methods. The constructor finds each view by id through the Finder and casts it into the
 * matching target field. Six of these views also get a DebouncingOnClickListener that forwards to
 * the target's onPlayClick, onCopyClick, onAddClick, onDeleteClick, onTimeClick or onBackClick.
 * Those six views are kept in private fields so that unbind can later detach their listeners, and
 * unbind can run only once.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class GifEditViewBinding<T extends GifEditView> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * This field and the five below it hold the clickable views only so that unbind can remove their
   * listeners; the target's own fields are cleared separately.
   */
  private View playView;

  private View copyView;

  private View addView;

  private View deleteView;

  private View clockView;

  private View backView;

  public GifEditViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the view is looked up once
    // with findRequiredView and then cast, instead of being looked up twice.
    View view;
    target.mPreFrame = finder.findRequiredViewAsType(source, R.id.vl, "field 'mPreFrame'", ImageView.class);
    target.mNextFrame = finder.findRequiredViewAsType(source, R.id.vm, "field 'mNextFrame'", ImageView.class);
    view = finder.findRequiredView(source, R.id.vh, "field 'mPlayBtn' and method 'onPlayClick'");
    target.mPlayBtn = finder.castView(view, R.id.vh, "field 'mPlayBtn'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPlayClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.vi, "field 'mCopyBtn' and method 'onCopyClick'");
    target.mCopyBtn = finder.castView(view, R.id.vi, "field 'mCopyBtn'", ImageView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCopyClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.vk, "field 'mAddBtn' and method 'onAddClick'");
    target.mAddBtn = finder.castView(view, R.id.vk, "field 'mAddBtn'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.vn, "field 'mDeleteBtn' and method 'onDeleteClick'");
    target.mDeleteBtn = finder.castView(view, R.id.vn, "field 'mDeleteBtn'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDeleteClick(view);
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.vo, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.vj, "field 'mClockBtn' and method 'onTimeClick'");
    target.mClockBtn = finder.castView(view, R.id.vj, "field 'mClockBtn'", ImageView.class);
    clockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTimeClick(view);
      }
    });
    target.mReturnTv = finder.findRequiredViewAsType(source, R.id.vg, "field 'mReturnTv'", TextView.class);
    // This view only gets a click listener and fills no target field, so unbind clears nothing on
    // the target for it.
    view = finder.findRequiredView(source, R.id.vf, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind; the check works because this.target is set to null as the very
    // last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreFrame = null;
    target.mNextFrame = null;
    target.mPlayBtn = null;
    target.mCopyBtn = null;
    target.mAddBtn = null;
    target.mDeleteBtn = null;
    target.mRecyclerView = null;
    target.mClockBtn = null;
    target.mReturnTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the target.
    playView.setOnClickListener(null);
    playView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    addView.setOnClickListener(null);
    addView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
