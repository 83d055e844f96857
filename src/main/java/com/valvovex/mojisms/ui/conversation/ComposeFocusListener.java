/*
 * Forwards each focus change on a view to ComposeMessageView.handleFocusChange, passing the view
 * and its new focus state; instances come only from create, since the constructor is private.
 */
package com.valvovex.mojisms.ui.conversation;

import android.view.View;

final class ComposeFocusListener implements View.OnFocusChangeListener {
  private final ComposeMessageView composeView;

  private ComposeFocusListener(ComposeMessageView composeView) {
    this.composeView = composeView;
  }

  public static View.OnFocusChangeListener create(ComposeMessageView composeView) {
    return new ComposeFocusListener(composeView);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    composeView.handleFocusChange(view,hasFocus);
  }
}
