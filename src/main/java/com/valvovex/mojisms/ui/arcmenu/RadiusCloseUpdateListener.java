/*
 * Drives the collapse: each animator frame gives ArcMenu.updateCloseRadius the radius as it
 * shrinks from radius to 0. The menu stores it in currentRadius and requests a layout, so the
 * items move inward.
 */
package com.valvovex.mojisms.ui.arcmenu;

import android.animation.ValueAnimator;

final class RadiusCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final ArcMenu menu;

	private RadiusCloseUpdateListener(ArcMenu menu) {
		this.menu = menu;
	}

	public static ValueAnimator.AnimatorUpdateListener create(ArcMenu menu) {
		return new RadiusCloseUpdateListener(menu);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.menu.updateCloseRadius(animation);
	}
}
