package com.valvovex.mojisms.ui.login;

import android.view.Menu;
import android.view.View;

final class ProfileInfoMenuClickListener implements View.OnClickListener {
  private final Menu menu;

  private ProfileInfoMenuClickListener(Menu menu) {
    this.menu = menu;
  }

  public static View.OnClickListener create(Menu menu) {
    return new ProfileInfoMenuClickListener(menu);
  }

  /**
   * Only the menu is captured, and the static handler gets it together with the clicked view.
   */
  @Override
  public void onClick(View view) {
    ProfileInfoInputFragment.onMenuViewClicked(menu, view);
  }
}
