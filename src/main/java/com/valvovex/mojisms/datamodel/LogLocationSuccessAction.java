package com.valvovex.mojisms.datamodel;

/**
 * Logs that a location was got.
 */
final class LogLocationSuccessAction implements rx.functions.Action0 {
  private static final LogLocationSuccessAction instance = new LogLocationSuccessAction();

  private LogLocationSuccessAction() {}

  public static rx.functions.Action0 create() {
    return instance;
  }

  @Override
  public void call() {
    timber.log.Timber.d("location updated");
  }
}
