/*
 * Connects an EventBubbleView layout to the view's fields and click handlers, in ButterKnife's
 * binding style. The constructor finds each required view by resource id in source, stores it on
 * target, and hooks three buttons to debounced click listeners. unbind reverses all of this and
 * may run only once; a second call throws IllegalStateException.
 */
package com.valvovex.mojisms.ui.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;

public class EventBubbleViewBinding<T extends EventBubbleView> implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  protected T target;

  /**
   * The button views are kept here so that unbind can detach their listeners after it has nulled
   * the target's fields.
   */
  private View bigMoreButtonView;

  private View joinInButtonView;

  private View littleMoreButtonView;

  public EventBubbleViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The description string names the field in that error.
    target.mRootView = finder.findRequiredViewAsType(source, R.id.nj, "field 'mRootView'", ViewGroup.class);
    target.mActivityTitleView = finder.findRequiredViewAsType(source, R.id.a5j, "field 'mActivityTitleView'", TextView.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.a5l, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = finder.findRequiredViewAsType(source, R.id.a5m, "field 'mTimeTv'", TextView.class);
    target.mAddressTv = finder.findRequiredViewAsType(source, R.id.a5o, "field 'mAddressTv'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.a5p, "field 'mBigMoreBtn' and method 'onBigViewMoreClick'");
    target.mBigMoreBtn = finder.castView(view, R.id.a5p, "field 'mBigMoreBtn'", Button.class);
    bigMoreButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBigViewMoreClick(clicked);
      }
    });
    target.mBtnsContainer = finder.findRequiredViewAsType(source, R.id.a5q, "field 'mBtnsContainer'", ViewGroup.class);
    view = finder.findRequiredView(source, R.id.a5r, "field 'mJoinInBtn' and method 'onJoinInClick'");
    target.mJoinInBtn = finder.castView(view, R.id.a5r, "field 'mJoinInBtn'", Button.class);
    joinInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onJoinInClick(clicked);
      }
    });
    // The little "more" button calls the same onBigViewMoreClick handler as the big one, so both
    // buttons behave the same.
    view = finder.findRequiredView(source, R.id.a5s, "field 'mLittleMoreBtn' and method 'onBigViewMoreClick'");
    target.mLittleMoreBtn = finder.castView(view, R.id.a5s, "field 'mLittleMoreBtn'", Button.class);
    littleMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBigViewMoreClick(clicked);
      }
    });
    target.mTopDivider = finder.findRequiredViewAsType(source, R.id.a5k, "field 'mTopDivider'", ImageView.class);
    target.mLocationIc = finder.findRequiredViewAsType(source, R.id.a5n, "field 'mLocationIc'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.mActivityTitleView = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mAddressTv = null;
    target.mBigMoreBtn = null;
    target.mBtnsContainer = null;
    target.mJoinInBtn = null;
    target.mLittleMoreBtn = null;
    target.mTopDivider = null;
    target.mLocationIc = null;

    // Listeners are removed through the retained views, because the target's button fields were
    // already set to null above.
    bigMoreButtonView.setOnClickListener(null);
    bigMoreButtonView = null;
    joinInButtonView.setOnClickListener(null);
    joinInButtonView = null;
    littleMoreButtonView.setOnClickListener(null);
    littleMoreButtonView = null;

    // Clearing target last is what makes a second unbind call throw.
    this.target = null;
  }
}
