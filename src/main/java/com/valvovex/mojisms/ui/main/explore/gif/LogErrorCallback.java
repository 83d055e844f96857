/*
 * Stateless shared error callback for the GIF download in GifItemViewHolder: it casts its argument
 * to Throwable and logs it with Timber.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

final class LogErrorCallback implements rx.functions.Action1 {
  private LogErrorCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  private static final LogErrorCallback INSTANCE = new LogErrorCallback();

  @Override public void call(Object arg0) {
    timber.log.Timber.e((Throwable) arg0, "get gif file failed");
  }
}
