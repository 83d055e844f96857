/*
 * ButterKnife view binder for EventDetailActivity: bind returns a new EventDetailUnbinder for the
 * target, which the caller keeps so it can release the views later.
 */
package com.valvovex.mojisms.ui.event.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EventDetailActivity_ViewBinder implements ViewBinder<EventDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, EventDetailActivity target, Object source) {
        return new EventDetailUnbinder<>(target, finder, source);
    }
}
