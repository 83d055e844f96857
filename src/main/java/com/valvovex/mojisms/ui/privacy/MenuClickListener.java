/*
 * Forwards a click on a menu item's action view to its menu as an action on item R.id.a82, so the
 * activity's regular options-item handling runs for it.
 */
package com.valvovex.mojisms.ui.privacy;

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

    @Override
    public void onClick(View v) {
        menu.performIdentifierAction(R.id.a82, 0);
    }
}
