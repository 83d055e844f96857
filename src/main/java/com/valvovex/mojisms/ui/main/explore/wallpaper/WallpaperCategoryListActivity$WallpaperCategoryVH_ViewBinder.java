/*
 * ButterKnife ViewBinder for the activity's WallpaperCategoryVH. Its bind method passes the
 * target, finder and source to a WallpaperCategoryVHUnbinder and returns that as the Unbinder.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WallpaperCategoryListActivity$WallpaperCategoryVH_ViewBinder implements ViewBinder<WallpaperCategoryListActivity.WallpaperCategoryVH> {
  @Override
  public Unbinder bind(Finder finder, final WallpaperCategoryListActivity.WallpaperCategoryVH target, Object source) {
    return new WallpaperCategoryVHUnbinder<>(target, finder, source);
  }
}
