package com.valvovex.mojisms.datamodel;

/**
 * Logs only the throwable's message. The throwable itself is not passed on.
 */
final class LogErrorAction implements g.c.b_2{
  private static final LogErrorAction instance = new LogErrorAction();

  private LogErrorAction() {}

  public static g.c.b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    h.a.a_2.a(((Throwable)throwable).getMessage());
  }
}
