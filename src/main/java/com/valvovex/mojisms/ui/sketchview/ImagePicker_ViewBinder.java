/*
 * Hooks ImagePicker into ButterKnife's ViewBinder lookup: bind hands its arguments to
 * ImagePickerUnbinder and returns it as the Unbinder.
 */
package com.valvovex.mojisms.ui.sketchview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePicker_ViewBinder
  implements ViewBinder<ImagePicker>
{
  @Override
  public Unbinder bind(Finder paramFinder, ImagePicker paramImagePicker, Object paramObject)
  {
    return new ImagePickerUnbinder<>(paramImagePicker, paramFinder, paramObject);
  }
}
