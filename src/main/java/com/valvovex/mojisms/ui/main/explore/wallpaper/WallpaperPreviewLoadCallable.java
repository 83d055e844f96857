/*
 * Raw Callable that, when called, asks the preview activity to save its wallpaper and returns the
 * saved path. Any exception from saving passes through to the caller.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import java.util.concurrent.Callable;

final class WallpaperPreviewLoadCallable implements Callable {

	private final WallpaperPreviewActivity activity;

	private WallpaperPreviewLoadCallable(WallpaperPreviewActivity activity) {
		this.activity = activity;
	}

	public static Callable create(WallpaperPreviewActivity activity) {
		return new WallpaperPreviewLoadCallable(activity);
	}

	@Override
	public Object call() throws Exception {
		return activity.resolveWallpaperPath();
	}
}
