/*
 * One shared, stateless error action that logs the received Throwable with Timber under a
 * getParticipant message. A non-Throwable argument fails the cast.
 */
package com.valvovex.mojisms.ui.login;

final class ProfileInfoErrorAction implements rx.functions.Action1 {
  private static final ProfileInfoErrorAction INSTANCE = new ProfileInfoErrorAction();

  private ProfileInfoErrorAction() {

  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    timber.log.Timber.e((Throwable) error, "getParticipant failed");
  }
}
