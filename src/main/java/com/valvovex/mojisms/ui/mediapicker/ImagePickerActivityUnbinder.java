package com.valvovex.mojisms.ui.mediapicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

/**
 * Binds the picker's grid, permission view and buttons; send and preview go to onClick. unbind
 * clears the fields and listeners and may be called only once.
 */
public class ImagePickerActivityUnbinder<T extends ImagePickerActivity> implements Unbinder {
  protected T target;

  private View sendView;
  private View previewView;

  public ImagePickerActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMissingPermissionView = finder.findRequiredView(source, R.id.missing_permission_view, "field 'mMissingPermissionView'");
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.h1, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = finder.castView(view, R.id.h1, "field 'mSendBtn'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h3, "field 'mPreviewBtn' and method 'onClick'");
    target.mPreviewBtn = finder.castView(view, R.id.h3, "field 'mPreviewBtn'", TextView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMissingPermissionView = null;
    target.mRecyclerView = null;
    target.mSendBtn = null;
    target.mPreviewBtn = null;

    sendView.setOnClickListener(null);
    sendView = null;
    previewView.setOnClickListener(null);
    previewView = null;

    this.target = null;
  }
}
