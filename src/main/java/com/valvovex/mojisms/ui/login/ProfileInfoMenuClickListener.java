package com.valvovex.mojisms.ui.login;

import android.view.Menu;
import android.view.View;

import com.valvovex.mojisms.R;

final class ProfileInfoMenuClickListener implements View.OnClickListener {
  private final Menu menu;

  private ProfileInfoMenuClickListener(Menu menu) {
    this.menu = menu;
  }

  public static View.OnClickListener create(Menu menu) {
    return new ProfileInfoMenuClickListener(menu);
  }

  /**
   * Only the menu is captured; the click is routed to the finish item as in
   * ProfileInfoInputFragment.onCreateOptionsMenu.
   */
  @Override
  public void onClick(View view) {
    menu.performIdentifierAction(R.id.a7x, 0);
  }
}
