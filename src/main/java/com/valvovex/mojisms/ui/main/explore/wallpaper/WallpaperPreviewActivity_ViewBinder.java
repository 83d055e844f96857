/*
 * ButterKnife entry point for the wallpaper list activity: bind creates the unbinder that looks up
 * the views and hands it back for a later unbind.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WallpaperPreviewActivity_ViewBinder implements ViewBinder<WallpaperPreviewActivity> {
  @Override public Unbinder bind(Finder finder, WallpaperPreviewActivity target, Object source) {
    return new WallpaperPreviewActivityUnbinder<>(target, finder, source);
  }
}
