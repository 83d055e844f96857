/*
 * ButterKnife view binder for ImagePickerActivity: bind hands the target, finder and source to an
 * ImagePickerActivityUnbinder and returns it for later unbinding.
 */
package com.valvovex.mojisms.ui.mediapicker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePickerActivity_ViewBinder implements ViewBinder<ImagePickerActivity> {
    @Override
    public Unbinder bind(final Finder finder, final ImagePickerActivity target, Object source) {
        return new ImagePickerActivityUnbinder<>(target, finder, source);
    }
}
