/*
 * Click listener for a menu item's action view. It fires the submit item through
 * performIdentifierAction on the captured menu, so the click takes the normal item-selection path.
 */
package com.valvovex.mojisms.ui.feedback;

import android.view.Menu;
import android.view.View;

import com.valvovex.mojisms.R;

final class MenuClickListener implements View.OnClickListener {
  private final Menu menu;

  private MenuClickListener(Menu menu) {
    this.menu = menu;
  }

  public static View.OnClickListener create(Menu menu) {
    return new MenuClickListener(menu);
  }

  @Override public void onClick(View view) {
    menu.performIdentifierAction(R.id.a7r, 0);
  }
}
