package com.valvovex.mojisms.ui.login;

/**
 * Fixes the event, result and data values at creation, so handleResult gets exactly these whenever
 * run is called.
 */
final class DelayedCallbackRunnable implements Runnable {
  private final InputPhoneNumberFragment.VerificationCallback handler;

  private final int event;

  private final int result;

  private final Object data;

  private DelayedCallbackRunnable(InputPhoneNumberFragment.VerificationCallback handler, int event,
      int result, Object data) {
    this.handler = handler;
    this.event = event;
    this.result = result;
    this.data = data;
  }

  public static Runnable create(InputPhoneNumberFragment.VerificationCallback handler, int event,
      int result, Object data) {
    return new DelayedCallbackRunnable(handler, event, result, data);
  }

  @Override
  public void run() {
    handler.handleResult(event, result, data);
  }
}
