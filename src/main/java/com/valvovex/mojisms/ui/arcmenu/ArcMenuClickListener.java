/*
 * Sends main-icon clicks to ArcMenu.onMainMenuClick, which ignores a click within 500 ms of the
 * previous one and otherwise toggles the menu.
 */
package com.valvovex.mojisms.ui.arcmenu;

import android.view.View;

final class ArcMenuClickListener implements View.OnClickListener {
	private final ArcMenu menu;

	private ArcMenuClickListener(ArcMenu menu) {
		this.menu = menu;
	}

	public static View.OnClickListener create(ArcMenu menu) {
		return new ArcMenuClickListener(menu);
	}

	@Override
	public void onClick(View v) {
		this.menu.onMainMenuClick(v);
	}
}
