/*
 * ButterKnife ViewBinder for the fragment. Its bind method passes the target, finder and source to
 * an ExploreWallpaperFragmentUnbinder and returns that as the Unbinder.
 */
package com.valvovex.mojisms.ui.main.explore.wallpaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExploreWallpaperFragment_ViewBinder implements ViewBinder<ExploreWallpaperFragment> {
  @Override
  public Unbinder bind(Finder finder, final ExploreWallpaperFragment target, Object source) {
    return new ExploreWallpaperFragmentUnbinder<>(target, finder, source);
  }
}
