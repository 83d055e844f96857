package com.valvovex.mojisms.ui.main.explore.gif;

final class LogErrorCallback implements g.c.b_2 {
  private LogErrorCallback() {
  }

  public static g.c.b_2 getInstance() {
    return INSTANCE;
  }

  private static final LogErrorCallback INSTANCE = new LogErrorCallback();

  /**
   * Expects a Throwable; it is only logged with a fixed message.
   */
  @Override public void call(Object arg0) {
    h.a.a_2.c((Throwable) arg0, "get gif file failed");
  }
}
