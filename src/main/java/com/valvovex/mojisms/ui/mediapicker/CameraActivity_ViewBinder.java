/*
 * ButterKnife view binder that builds a CameraActivity_ViewBinding from the target, finder and
 * source and returns it as the Unbinder.
 */
package com.valvovex.mojisms.ui.mediapicker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraActivity_ViewBinder implements ViewBinder<CameraActivity> {

    @Override
    public Unbinder bind(final Finder finder,
                         final CameraActivity target,
                         final Object source) {
        return new CameraActivity_ViewBinding<>(target, finder, source);
    }
}
