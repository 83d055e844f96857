/*
 * Click listener for one wallpaper thumbnail. It keeps the hosting activity and the wallpaper data
 * given to create, and on a click asks the Navigator singleton to open the preview screen for that
 * wallpaper.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.app.Activity;
import android.view.View;

import com.valvovex.mojisms.backend.mojisms.model.WallPaperData;
import com.valvovex.mojisms.ui.Navigator;

final class WallpaperClickListener implements View.OnClickListener {

	private final Activity activity;
	private final WallPaperData data;

	private WallpaperClickListener(Activity activity, WallPaperData data) {
		this.activity = activity;
		this.data = data;
	}

	public static View.OnClickListener create(Activity activity, WallPaperData data) {
		return new WallpaperClickListener(activity, data);
	}

	@Override
	public void onClick(View v) {
		// Passes the full image url and the id, not the thumbnail url, so the preview shows and
		// saves the full wallpaper.
		Navigator.getInstance().openWallpaperPreview(activity, data.url, data.id, 1);
	}
}
