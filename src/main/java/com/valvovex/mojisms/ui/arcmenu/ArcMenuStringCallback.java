/*
 * Passes the theme names that ArcMenu subscribes to on to applyMenuColor. That method recomputes
 * the half-transparent background colour and does not use the name.
 */
package com.valvovex.mojisms.ui.arcmenu;

import com.valvovex.mojisms.activity.StringCallback;

final class ArcMenuStringCallback implements StringCallback {
	private final ArcMenu menu;

	private ArcMenuStringCallback(ArcMenu menu) {
		this.menu = menu;
	}

	public static StringCallback create(ArcMenu menu) {
		return new ArcMenuStringCallback(menu);
	}

	@Override
	public void accept(String s) {
		this.menu.applyMenuColor(s);
	}
}
