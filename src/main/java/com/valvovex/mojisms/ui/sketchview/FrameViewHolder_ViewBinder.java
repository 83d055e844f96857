/*
 * Hooks FrameViewHolder into ButterKnife's ViewBinder lookup: bind passes the holder, finder and
 * source object to FrameViewHolderBinding and returns it as the Unbinder.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FrameViewHolder_ViewBinder
  implements ViewBinder<FrameViewHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, FrameViewHolder paramFrameViewHolder, Object paramObject)
  {
    return new FrameViewHolderBinding<>(paramFrameViewHolder, paramFinder, paramObject);
  }
}
