/*
 * Connects SplashActivity's @BindView fields to views found in source and wires the R.id.hc and
 * R.id.hb views to onBtnClick through ButterKnife's DebouncingOnClickListener. The two clickable
 * views are kept in fields so unbind can detach their listeners; unbind then nulls every bound
 * field and may run only once.
 */
package com.valvovex.mojisms.ui.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class SplashActivityUnbinder<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on R.id.hc; setDefaultButtonView does the same
   * for R.id.hb.
   */
  private View skipButtonView;

  private View setDefaultButtonView;

  public SplashActivityUnbinder(final T target, final Finder finder,
      final Object source) {
    this.target = target;

    target.mSetDefaultMsAppTv = finder.findRequiredViewAsType(source, R.id.ha, "field 'mSetDefaultMsAppTv'",
        TextView.class);
    target.mOptimizingTv = finder.findRequiredViewAsType(source, R.id.he, "field 'mOptimizingTv'", TextView.class);
    target.mSetDefaultContainer = finder.findRequiredView(source, R.id.h_, "field 'mSetDefaultContainer'");
    target.mLoadingContainer = finder.findRequiredView(source, R.id.hd, "field 'mLoadingContainer'");
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.fe, "field 'mProgressBar'", ProgressBar.class);
    android.view.View view;
    // R.id.hc is both a bound field and a click target, so the same view goes into mSkipBtn and
    // skipButtonView.
    view = finder.findRequiredView(source, R.id.hc, "field 'mSkipBtn' and method 'onBtnClick'");
    target.mSkipBtn = view;
    this.skipButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been cleared
    // on the next main-thread pass, so a fast double tap yields one onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.mRootView = finder.findRequiredView(source, R.id.h8, "field 'mRootView'");
    target.mLogo = finder.findRequiredView(source, R.id.h9, "field 'mLogo'");
    // R.id.hb has no field in SplashActivity; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.hb, "method 'onBtnClick'");
    this.setDefaultButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    final T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mSetDefaultMsAppTv = null;
    target.mOptimizingTv = null;
    target.mSetDefaultContainer = null;
    target.mLoadingContainer = null;
    target.mProgressBar = null;
    target.mSkipBtn = null;
    target.mRootView = null;
    target.mLogo = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    setDefaultButtonView.setOnClickListener(null);
    setDefaultButtonView = null;

    this.target = null;
  }
}
