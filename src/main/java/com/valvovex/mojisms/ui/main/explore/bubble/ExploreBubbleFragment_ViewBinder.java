package com.valvovex.mojisms.ui.main.explore.bubble;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * A view binder which binds the view annotations for
 * {@code com.valvovex.mojisms.ui.main.explore.bubble.ExploreBubbleFragment}.
 */
public final class ExploreBubbleFragment_ViewBinder implements ViewBinder<ExploreBubbleFragment> {
    @Override
    public Unbinder bind(Finder finder, ExploreBubbleFragment target, Object source) {
        // The returned unbinder binds the views in its constructor. Call unbind exactly once in
        // onDestroyView.
        return new ExploreBubbleFragmentUnbinder<>(target, finder, source);
    }
}
