/*
 * ButterKnife view binder for GifMediaChooser: bind hands the target, finder and source to a
 * GifMediaChooserUnbinder and returns it for later unbinding.
 */
package com.valvovex.mojisms.ui.mediapicker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GifMediaChooser_ViewBinder implements ViewBinder<GifMediaChooser> {
    @Override
    public Unbinder bind(final Finder finder, final GifMediaChooser target, Object source) {
        return new GifMediaChooserUnbinder<>(target, finder, source);
    }
}
