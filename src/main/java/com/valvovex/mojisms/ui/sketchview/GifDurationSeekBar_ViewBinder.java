/*
 * Hooks GifDurationSeekBar into ButterKnife's ViewBinder lookup: bind hands the view, finder and
 * source object to GifDurationSeekBarBinding and returns it as the Unbinder.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GifDurationSeekBar_ViewBinder
  implements ViewBinder<GifDurationSeekBar>
{
  @Override
  public Unbinder bind(Finder paramFinder, GifDurationSeekBar paramGifDurationSeekBar, Object paramObject)
  {
    return new GifDurationSeekBarBinding<>(paramGifDurationSeekBar, paramFinder, paramObject);
  }
}
