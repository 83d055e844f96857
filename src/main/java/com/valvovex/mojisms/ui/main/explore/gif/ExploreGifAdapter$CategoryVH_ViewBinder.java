/*
 * Butter Knife entry point for the GIF category row holder: bind hands the holder, finder and
 * source to GifCategoryVHUnbinder, whose constructor does the view lookups and click wiring.
 */
package com.valvovex.mojisms.ui.main.explore.gif;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExploreGifAdapter$CategoryVH_ViewBinder implements ViewBinder<ExploreGifAdapter.CategoryVH> {
  @Override
  public Unbinder bind(Finder finder, ExploreGifAdapter.CategoryVH target, Object source) {
    return new com.valvovex.mojisms.ui.main.explore.gif.GifCategoryVHUnbinder<ExploreGifAdapter.CategoryVH>(target, finder, source);
  }
}
