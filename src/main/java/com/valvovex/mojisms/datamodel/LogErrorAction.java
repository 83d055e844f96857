/*
 * Logs only the message of an error from the last-known-location stream at debug level; one
 * stateless instance is shared.
 */
package com.valvovex.mojisms.datamodel;

final class LogErrorAction implements rx.functions.Action1{
  private static final LogErrorAction instance = new LogErrorAction();

  private LogErrorAction() {}

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    timber.log.Timber.d(((Throwable)throwable).getMessage());
  }
}
