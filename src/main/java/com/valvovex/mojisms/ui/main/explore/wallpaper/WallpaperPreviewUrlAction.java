/*
 * Rx action that takes the emitted value as a String path and gives it to the preview activity's
 * showWallpaper. A null value is allowed, and showWallpaper ignores it.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import rx.functions.Action1;

final class WallpaperPreviewUrlAction implements Action1 {

	private final WallpaperPreviewActivity activity;

	private WallpaperPreviewUrlAction(WallpaperPreviewActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(WallpaperPreviewActivity activity) {
		return new WallpaperPreviewUrlAction(activity);
	}

	@Override
	public void call(Object url) {
		// The cast relies on the stream emitting the String returned by resolveWallpaperPath.
		activity.showWallpaper((String) url);
	}
}
