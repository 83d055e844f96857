package com.valvovex.mojisms.ui.login;

import android.app.ProgressDialog;

final class VerifySmsDelayedRunnable implements Runnable {
  private final VerifySmsCodeFragment.SmsListener handler;

  private final boolean flag;

  private final ProgressDialog dialog;

  private final int event;

  private final int result;

  private final Object data;

  private VerifySmsDelayedRunnable(VerifySmsCodeFragment.SmsListener handler,
      boolean flag, ProgressDialog dialog, int event, int result, Object data) {
    this.handler = handler;
    this.flag = flag;
    this.dialog = dialog;
    this.event = event;
    this.result = result;
    this.data = data;
  }

  public static Runnable create(VerifySmsCodeFragment.SmsListener handler,
      boolean flag, ProgressDialog dialog, int event, int result, Object data) {
    return new VerifySmsDelayedRunnable(handler, flag, dialog, event, result, data);
  }

  /**
   * The flag, dialog, event, result and data are fixed at creation, so onResult receives
   * exactly these values whenever run is called.
   */
  @Override
  public void run() {
    handler.onResult(flag, dialog, event, result, data);
  }
}
