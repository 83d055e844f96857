package com.valvovex.mojisms.ui.conversation;

final class ErrorReportAction implements g.c.b_2 {
  /**
   * Holds no state, so every create() call returns this one shared instance.
   */
  private static final ErrorReportAction INSTANCE = new ErrorReportAction();

  private ErrorReportAction() {
  }

  public static g.c.b_2 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ConversationFragment$6.access$2000((Throwable)error);
  }
}
