/*
 * Logs an error from the updated-location request, with its stack trace, under a fixed debug
 * message; one stateless instance is shared.
 */
package com.valvovex.mojisms.datamodel;

final class LogUpdateErrorAction implements rx.functions.Action1{
  private static final LogUpdateErrorAction instance = new LogUpdateErrorAction();

  private LogUpdateErrorAction() {}

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    timber.log.Timber.d((Throwable)throwable, "get update location failed");
  }
}
