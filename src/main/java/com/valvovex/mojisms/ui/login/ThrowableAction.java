/*
 * Routes an RxJava error callback to InputPhoneNumberFragment.onVerificationFailed, casting the
 * received object to Throwable before handing it over.
 */
package com.valvovex.mojisms.ui.login;

final class ThrowableAction implements rx.functions.Action1 {
  private final InputPhoneNumberFragment fragment;

  private ThrowableAction(InputPhoneNumberFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(InputPhoneNumberFragment fragment) {
    return new ThrowableAction(fragment);
  }

  @Override
  public void call(Object error) {
    fragment.onVerificationFailed((Throwable) error);
  }
}
