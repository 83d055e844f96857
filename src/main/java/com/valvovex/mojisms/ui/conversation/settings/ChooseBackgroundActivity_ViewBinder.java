/*
 * Lets ButterKnife bind ChooseBackgroundActivity by passing the finder, target and source to a new
 * ChooseBackgroundUnbinder, which it returns.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseBackgroundActivity_ViewBinder implements ViewBinder<ChooseBackgroundActivity> {
    @Override
    public Unbinder bind(Finder finder, ChooseBackgroundActivity target, Object source) {
        return new ChooseBackgroundUnbinder<>(target, finder, source);
    }
}
