/*
 * Drives the expansion: each frame gives ArcMenu.updateOpenRadius the overshooting radius as it
 * grows from 0 to radius. It becomes currentRadius, and a relayout moves the items along the arc.
 */
package com.valvovex.mojisms.ui.arcmenu;

import android.animation.ValueAnimator;

final class RadiusOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private final ArcMenu menu;

	private RadiusOpenUpdateListener(ArcMenu menu) {
		this.menu = menu;
	}

	public static ValueAnimator.AnimatorUpdateListener create(ArcMenu menu) {
		return new RadiusOpenUpdateListener(menu);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.menu.updateOpenRadius(animation);
	}
}
