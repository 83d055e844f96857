/*
 * Forwards a click from the view it is attached to into ProfileInfoInputFragment.onNextClicked,
 * passing the clicked view. The create factory is the only way to build one.
 */
package com.valvovex.mojisms.ui.login;

import android.view.View;

final class ProfileInfoClickListener implements View.OnClickListener {
  private final ProfileInfoInputFragment fragment;

  private ProfileInfoClickListener(ProfileInfoInputFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ProfileInfoInputFragment fragment) {
    return new ProfileInfoClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onNextClicked(view);
  }
}
