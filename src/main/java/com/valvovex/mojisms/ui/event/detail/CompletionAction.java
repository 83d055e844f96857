package com.valvovex.mojisms.ui.event.detail;

import g.c.a_2;

final class CompletionAction implements a_2 {
  private static final CompletionAction instance = new CompletionAction();

  private CompletionAction() {

  }

  public static a_2 getInstance() {
    return instance;
  }

  /**
   * Takes no argument. One shared instance forwards to the static completion handler.
   */
  @Override public void call() {
    EventDetailActivity.handleCompletion();
  }
}
