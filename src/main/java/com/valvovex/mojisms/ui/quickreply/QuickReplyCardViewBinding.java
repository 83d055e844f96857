package com.valvovex.mojisms.ui.quickreply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.ContactIconView;

public class QuickReplyCardViewBinding<T extends QuickReplyConversationCardView> implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the flag that detects a repeated unbind.
   */
  protected T target;

  private View deleteView;

  private View todoView;

  private View openView;

  public QuickReplyCardViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view has another type; the string
    // names the field or method in that error.
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.kl, "field 'mAvatar'", ContactIconView.class);
    target.mConversationNameView = finder.findRequiredViewAsType(source, R.id.wh, "field 'mConversationNameView'", TextView.class);
    target.mPhoneNumberView = finder.findRequiredViewAsType(source, R.id.sc, "field 'mPhoneNumberView'", TextView.class);
    target.mCallBtn = finder.findRequiredViewAsType(source, R.id.o_, "field 'mCallBtn'", ImageView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.wi, "field 'mRecyclerView'", RecyclerView.class);
    target.mCloseBtn = finder.findRequiredViewAsType(source, R.id.ft, "field 'mCloseBtn'", ImageView.class);
    target.mComposeMessageView = finder.findRequiredViewAsType(source, R.id.a3y, "field 'mComposeMessageView'", QRComposeMessageView.class);
    target.mAdContainer = finder.findRequiredViewAsType(source, R.id.wm, "field 'mAdContainer'", FrameLayout.class);
    deleteView = finder.findRequiredView(source, R.id.wj, "method 'onDeleteClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onDeleteClick once.
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    todoView = finder.findRequiredView(source, R.id.wk, "method 'onTodoClick'");
    todoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTodoClick(p0);
      }
    });
    openView = finder.findRequiredView(source, R.id.wl, "method 'onOpenClick'");
    openView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatar = null;
    target.mConversationNameView = null;
    target.mPhoneNumberView = null;
    target.mCallBtn = null;
    target.mRecyclerView = null;
    target.mCloseBtn = null;
    target.mComposeMessageView = null;
    target.mAdContainer = null;

    // Listeners are removed before the views are dropped, so the views stop holding the anonymous
    // listeners that reference target.
    deleteView.setOnClickListener(null);
    deleteView = null;
    todoView.setOnClickListener(null);
    todoView = null;
    openView.setOnClickListener(null);
    openView = null;

    // Cleared last; any later unbind now throws.
    this.target = null;
  }
}
