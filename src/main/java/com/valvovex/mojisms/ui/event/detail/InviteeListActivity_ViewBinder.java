/*
 * ButterKnife view binder for InviteeListActivity: bind returns a new InviteeListUnbinder for the
 * target, which the caller keeps so it can release the views later.
 */
package com.valvovex.mojisms.ui.event.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteeListActivity_ViewBinder implements ViewBinder<InviteeListActivity> {
    @Override
    public Unbinder bind(Finder finder, InviteeListActivity target, Object source) {
        return new InviteeListUnbinder<>(target, finder, source);
    }
}
