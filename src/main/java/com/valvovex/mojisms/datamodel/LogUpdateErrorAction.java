package com.valvovex.mojisms.datamodel;

/**
 * Unlike LogErrorAction, this passes the whole throwable along with a fixed message.
 */
final class LogUpdateErrorAction implements g.c.b_2{
  private static final LogUpdateErrorAction instance = new LogUpdateErrorAction();

  private LogUpdateErrorAction() {}

  public static g.c.b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    h.a.a_2.a((Throwable)throwable, "get update location failed");
  }
}
