/*
 * Adapts an RxJava success callback to ProfileInfoInputFragment.setParticipant by casting each
 * emitted item to Participant. A null item passes through, and any other type fails the cast.
 */
package com.valvovex.mojisms.ui.login;

import com.valvovex.mojisms.datamodel.data.Participant;

final class ProfileInfoResultAction implements rx.functions.Action1 {
  private final ProfileInfoInputFragment fragment;

  private ProfileInfoResultAction(ProfileInfoInputFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(ProfileInfoInputFragment fragment) {
    return new ProfileInfoResultAction(fragment);
  }

  @Override
  public void call(Object participant) {
    fragment.setParticipant((Participant) participant);
  }
}
