/*
 * Connects a NewsDetailActivity's views and click handlers to a layout, and releases them again.
 * The constructor finds four required views and stores them in the activity's fields. It then
 * attaches debounced click listeners to four views, which call the activity's back,
 * showOriginalNews, onClickShare and onClickSave methods, and it keeps those views so unbind can
 * detach them. unbind may run only once after construction: it nulls the activity fields, removes
 * the listeners and drops the target.
 */
package com.valvovex.mojisms.ui.main.discovery;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.card.NewsCardView;

public class NewsDetailViewBinder<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  private View backView;
  private View showOriginalView;
  private View shareView;
  private View saveView;

  /**
   * The quoted field and method names only label each lookup; the finder fails if a required view
   * is missing.
   */
  public NewsDetailViewBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mNewsCard = finder.findRequiredViewAsType(source, R.id.a0t, "field 'mNewsCard'", NewsCardView.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.pz, "field 'mWebView'", WebView.class);
    target.mExpandTv = finder.findRequiredViewAsType(source, R.id.q1, "field 'mExpandTv'", TextView.class);
    // The back view is looked up once as a plain View, so the same view can be cast into
    // mBackImgBtn and also receive the click listener.
    View back = finder.findRequiredView(source, R.id.q2, "field 'mBackImgBtn' and method 'back'");
    target.mBackImgBtn = finder.castView(back, R.id.q2, "field 'mBackImgBtn'", ImageView.class);
    backView = back;
    back.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back(clickedView);
      }
    });
    showOriginalView = finder.findRequiredView(source, R.id.q0, "method 'showOriginalNews'");
    showOriginalView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showOriginalNews(clickedView);
      }
    });
    shareView = finder.findRequiredView(source, R.id.md, "method 'onClickShare'");
    shareView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShare(clickedView);
      }
    });
    saveView = finder.findRequiredView(source, R.id.py, "method 'onClickSave'");
    saveView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSave(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because this.target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNewsCard = null;
    target.mWebView = null;
    target.mExpandTv = null;
    target.mBackImgBtn = null;

    backView.setOnClickListener(null);
    backView = null;
    showOriginalView.setOnClickListener(null);
    showOriginalView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
