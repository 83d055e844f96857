/*
 * Hooks GifEditView into ButterKnife's ViewBinder lookup: bind passes its arguments to
 * GifEditViewBinding and returns it as the Unbinder.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GifEditView_ViewBinder
  implements ViewBinder<GifEditView>
{
  @Override
  public Unbinder bind(Finder paramFinder, GifEditView paramGifEditView, Object paramObject)
  {
    return new GifEditViewBinding<>(paramGifEditView, paramFinder, paramObject);
  }
}
