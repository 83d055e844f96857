/*
 * ButterKnife view binding for RecipientInputFragment. The constructor looks up the recipient text
 * view, the add button, the frequent-contacts container and the top container. It routes clicks on
 * the add button and one more view to the fragment's onClick through debouncing listeners. unbind
 * clears those fields and listeners and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.valvovex.mojisms.ui.contact;

import android.view.View;

import butterknife.Unbinder;

import com.valvovex.mojisms.R;

public class RecipientInputFragmentBinding<T extends RecipientInputFragment> implements Unbinder {
  protected T target;

  private View addButtonView;
  private View actionView;

  public RecipientInputFragmentBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mRecipientTextView = finder.findRequiredViewAsType(source, R.id.m8, "field 'mRecipientTextView'",
        ContactRecipientAutoCompleteView.class);
    addButtonView = finder.findRequiredView(source, R.id.wa, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = addButtonView;
    addButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrequentContactsContainer = finder.findRequiredView(source, R.id.wb, "field 'mFrequentContactsContainer'");
    target.mTopContainer = finder.findRequiredView(source, R.id.w_, "field 'mTopContainer'");
    // This view is held only by the binding, not by a fragment field, so unbind can still detach
    // its listener.
    actionView = finder.findRequiredView(source, R.id.fk, "method 'onClick'");
    actionView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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

    target.mRecipientTextView = null;
    target.mAddBtn = null;
    target.mFrequentContactsContainer = null;
    target.mTopContainer = null;

    // The listeners are cleared so the views no longer reach the fragment through the anonymous
    // classes.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}
