package com.valvovex.mojisms.ui.main.explore.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife ViewBinder for the activity. Its bind method passes the target, finder and source to
 * a WallpaperCategoryListActivityUnbinder and returns that as the Unbinder.
 */
public final class WallpaperCategoryListActivity_ViewBinder implements ViewBinder<WallpaperCategoryListActivity> {
  @Override
  public Unbinder bind(Finder finder, final WallpaperCategoryListActivity target, Object source) {
    return new WallpaperCategoryListActivityUnbinder<>(target, finder, source);
  }
}
