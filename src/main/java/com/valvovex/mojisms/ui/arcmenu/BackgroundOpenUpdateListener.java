/*
 * Per-frame hook for the opening background animator. Each update passes the colour, fading from
 * transparent (0) to backgroundColor, to ArcMenu.updateOpenBackground, which sets it as the view's
 * background.
 */
package com.valvovex.mojisms.ui.arcmenu;

import android.animation.ValueAnimator;

final class BackgroundOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private final ArcMenu menu;

	private BackgroundOpenUpdateListener(ArcMenu menu) {
		this.menu = menu;
	}

	public static ValueAnimator.AnimatorUpdateListener create(ArcMenu menu) {
		return new BackgroundOpenUpdateListener(menu);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.menu.updateOpenBackground(animation);
	}
}
