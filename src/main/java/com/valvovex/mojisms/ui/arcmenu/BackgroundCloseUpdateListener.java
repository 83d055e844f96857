/*
 * Per-frame hook for the closing background animator. Each update hands the ArgbEvaluator colour,
 * fading from backgroundColor to transparent, to ArcMenu.updateCloseBackground, which sets it as
 * the view's background.
 */
package com.valvovex.mojisms.ui.arcmenu;

import android.animation.ValueAnimator;

final class BackgroundCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final ArcMenu menu;

	private BackgroundCloseUpdateListener(ArcMenu menu) {
		this.menu = menu;
	}

	public static ValueAnimator.AnimatorUpdateListener create(ArcMenu menu) {
		return new BackgroundCloseUpdateListener(menu);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.menu.updateCloseBackground(animation);
	}
}
