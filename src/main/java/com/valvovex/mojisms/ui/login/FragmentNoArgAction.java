/*
 * Wraps the phone-number fragment as an RxJava no-argument action whose only effect, each time it
 * is called, is to ask the fragment to dismiss its progress dialog.
 */
package com.valvovex.mojisms.ui.login;

final class FragmentNoArgAction implements rx.functions.Action0 {
  private final InputPhoneNumberFragment fragment;

  private FragmentNoArgAction(InputPhoneNumberFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action0 create(InputPhoneNumberFragment fragment) {
    return new FragmentNoArgAction(fragment);
  }

  @Override
  public void call() {
    fragment.dismissProgressDialog();
  }
}
