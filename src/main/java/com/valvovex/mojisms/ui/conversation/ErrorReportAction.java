/*
 * Stateless RxJava error callback that casts the value to Throwable and reports it through the
 * static ConversationFragment.onShareFailed; create() returns one shared instance.
 */
package com.valvovex.mojisms.ui.conversation;

final class ErrorReportAction implements rx.functions.Action1 {
  private static final ErrorReportAction INSTANCE = new ErrorReportAction();

  private ErrorReportAction() {
  }

  public static rx.functions.Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ConversationFragment.onShareFailed((Throwable)error);
  }
}
