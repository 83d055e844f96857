package com.valvovex.mojisms.ui.main.explore.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds this activity's views through WallpaperListActivityUnbinder, which clears them on unbind.
 */
public final class WallpaperListActivity_ViewBinder implements ViewBinder<WallpaperListActivity> {
  @Override public Unbinder bind(Finder finder, WallpaperListActivity target, Object source) {
    return new WallpaperListActivityUnbinder<>(target, finder, source);
  }
}
