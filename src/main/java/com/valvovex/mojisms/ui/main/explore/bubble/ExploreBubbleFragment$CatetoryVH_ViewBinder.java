/*
 * Returns a new CategoryViewUnbinder for each bind call, built from the same finder, category row
 * holder and source, so the caller gets an Unbinder for releasing that holder's views.
 */
package com.valvovex.mojisms.ui.main.explore.bubble;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * A view binder which binds the view annotations for
 * {@code com.valvovex.mojisms.ui.main.explore.bubble.ExploreBubbleFragment.CatetoryVH}.
 */
public final class ExploreBubbleFragment$CatetoryVH_ViewBinder implements ViewBinder<ExploreBubbleFragment.CatetoryVH> {
    @Override
    public Unbinder bind(Finder finder, ExploreBubbleFragment.CatetoryVH target, Object source) {
        return new CategoryViewUnbinder<>(target, finder, source);
    }
}
