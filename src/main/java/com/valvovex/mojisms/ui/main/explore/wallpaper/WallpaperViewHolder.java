/*
 * Row holder for one wallpaper grid cell. The constructor finds the thumbnail image by resource
 * id, and bind loads the wallpaper image into it and sets a click listener that opens the preview
 * screen for that wallpaper.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.backend.mojisms.model.WallPaperData;
import com.valvovex.mojisms.ui.AsyncImageView;

public class WallpaperViewHolder extends RecyclerView.ViewHolder {

	public AsyncImageView thumbnail;

	public WallpaperViewHolder(View view) {
		super(view);
		thumbnail = (AsyncImageView) view.findViewById(R.id.z5);
	}

	public void bind(WallPaperData data, Activity activity) {
		// Falls back to the full-size url when the thumbnail url is null or empty.
		if (!TextUtils.isEmpty(data.thumbnailUrl)) {
			thumbnail.loadUriString(data.thumbnailUrl);
		} else {
			thumbnail.loadUriString(data.url);
		}
		// A new listener is set on every bind, so a recycled cell always opens the wallpaper it
		// currently shows.
		thumbnail.setOnClickListener(WallpaperClickListener.create(activity, data));
	}
}
