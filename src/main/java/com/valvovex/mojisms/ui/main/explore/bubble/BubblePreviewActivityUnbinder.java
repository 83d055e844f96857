/*
 * Writes the preview screen's image, its container, the apply label, the incoming and outgoing
 * sample bubbles and the progress bar into the target, and routes clicks on two views to the
 * target's onClick through debouncing listeners. The two clickable views are kept in fields so
 * that unbind can remove their listeners as well as null the target's fields.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.AsyncImageView;

/**
 * Binds the views and click handlers of {@code explore.bubble.BubblePreviewActivity}
 * and clears them on unbind.
 */
public class BubblePreviewActivityUnbinder<T extends BubblePreviewActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are held here because the target has no field for closeButtonView, and unbind must
   * reach both to clear their listeners.
   */
  private View applyButtonView;
  private View closeButtonView;

  public BubblePreviewActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mWallpaperPreview = finder.findRequiredViewAsType(source, R.id.fg, "field 'mWallpaperPreview'", AsyncImageView.class);
    target.mWallpaperPreviewContainer = finder.findRequiredViewAsType(source, R.id.ff, "field 'mWallpaperPreviewContainer'", FrameLayout.class);
    // The apply view is found once as a plain View and then cast for the field, so one lookup
    // serves both the field and the listener.
    View view = finder.findRequiredView(source, R.id.fj, "field 'mApplyBtn' and method 'onClick'");
    target.mApplyBtn = finder.castView(view, R.id.fj, "field 'mApplyBtn'", TextView.class);
    applyButtonView = view;
    // The debouncing listener drops taps that arrive in quick succession, so rapid repeats do not
    // each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBubbleIncoming = finder.findRequiredViewAsType(source, R.id.fh, "field 'mBubbleIncoming'", TextView.class);
    target.mBubbleOutgoing = finder.findRequiredViewAsType(source, R.id.fi, "field 'mBubbleOutgoing'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.fe, "field 'mProgressBar'", ProgressBar.class);
    view = finder.findRequiredView(source, R.id.fk, "method 'onClick'");
    closeButtonView = view;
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

    target.mWallpaperPreview = null;
    target.mWallpaperPreviewContainer = null;
    target.mApplyBtn = null;
    target.mBubbleIncoming = null;
    target.mBubbleOutgoing = null;
    target.mProgressBar = null;

    // Clearing the listeners releases the anonymous classes, which hold a reference to the target.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
