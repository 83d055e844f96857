package com.valvovex.mojisms.ui.login;

final class ProfileInfoErrorAction implements g.c.b_2 {
  /**
   * The action holds no state, so one shared instance serves every subscription.
   */
  private static final ProfileInfoErrorAction INSTANCE = new ProfileInfoErrorAction();

  private ProfileInfoErrorAction() {

  }

  public static g.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ProfileInfoInputFragment.onParticipantLoadFailed((Throwable) error);
  }
}
