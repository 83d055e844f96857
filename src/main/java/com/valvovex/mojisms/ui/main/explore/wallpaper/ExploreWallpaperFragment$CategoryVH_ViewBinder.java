/*
 * ButterKnife ViewBinder for the fragment's CategoryVH. Its bind method passes the target, finder
 * and source to a CategoryViewHolderUnbinder and returns that as the Unbinder.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExploreWallpaperFragment$CategoryVH_ViewBinder implements ViewBinder<ExploreWallpaperFragment.CategoryVH> {
  @Override
  public Unbinder bind(Finder finder, final ExploreWallpaperFragment.CategoryVH target, Object source) {
    return new CategoryViewHolderUnbinder<>(target, finder, source);
  }
}
