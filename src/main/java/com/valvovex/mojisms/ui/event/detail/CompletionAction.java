/*
 * Stateless singleton Action0 that calls the static EventDetailActivity.onLoadComplete, with no
 * arguments, each time it is called.
 */
package com.valvovex.mojisms.ui.event.detail;

import rx.functions.Action0;

final class CompletionAction implements Action0 {
  private static final CompletionAction instance = new CompletionAction();

  private CompletionAction() {

  }

  public static Action0 getInstance() {
    return instance;
  }

  @Override public void call() {
    EventDetailActivity.onLoadComplete();
  }
}
