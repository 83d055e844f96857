/*
 * Binds views found in a source through a Finder to fields of a DevelopingPageFragment, wires
 * three of them to the fragment's onClick, and undoes all of it in unbind. The constructor does
 * the binding at once. Unbind clears the fragment's fields and the click listeners and then
 * forgets the fragment, so it may run only once per instance.
 */
package com.valvovex.mojisms.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class DevelopingPageUnbinder<T extends DevelopingPageFragment> implements Unbinder {
  protected T target;

  /**
   * These are the unbinder's own references to the three clickable views, kept so unbind can
   * detach their listeners after the fragment's fields have been nulled.
   */
  private View emailTvContainerView;
  private View iWantItBtnView;
  private View rateTvView;

  public DevelopingPageUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequired call fails if its id is absent, so a layout missing one of these views
    // stops binding partway, with the earlier fields already set.
    target.mEmailTv = finder.findRequiredViewAsType(source, R.id.rw, "field 'mEmailTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rv, "field 'mEmailTvContainer' and method 'onClick'");
    target.mEmailTvContainer = view;
    emailTvContainerView = view;
    // The listener is debounced, so a second tap arriving before it re-enables is dropped; all
    // three clickable views share target.onClick and are told apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEmailEt = finder.findRequiredViewAsType(source, R.id.rx, "field 'mEmailEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.ry, "field 'mIWantItBtn' and method 'onClick'");
    target.mIWantItBtn = view;
    iWantItBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.f7, "field 'mRateTv' and method 'onClick'");
    target.mRateTv = view;
    rateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDevelopContainer = finder.findRequiredViewAsType(source, R.id.rq, "field 'mDevelopContainer'", FrameLayout.class);
    target.mViewStub = finder.findRequiredViewAsType(source, R.id.rr, "field 'mViewStub'", ViewStub.class);
    target.mScrollView = finder.findRequiredView(source, R.id.px, "field 'mScrollView'");
    target.mBackgroundImageView = finder.findRequiredViewAsType(source, R.id.rs, "field 'mBackgroundImageView'", AsyncImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the first call already cleared
    // everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmailTv = null;
    target.mEmailTvContainer = null;
    target.mEmailEt = null;
    target.mIWantItBtn = null;
    target.mRateTv = null;
    target.mDevelopContainer = null;
    target.mViewStub = null;
    target.mScrollView = null;
    target.mBackgroundImageView = null;

    emailTvContainerView.setOnClickListener(null);
    emailTvContainerView = null;
    iWantItBtnView.setOnClickListener(null);
    iWantItBtnView = null;
    rateTvView.setOnClickListener(null);
    rateTvView = null;

    this.target = null;
  }
}
