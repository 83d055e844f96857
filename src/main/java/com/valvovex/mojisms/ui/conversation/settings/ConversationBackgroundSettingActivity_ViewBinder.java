/*
 * Lets ButterKnife bind ConversationBackgroundSettingActivity by passing the finder, target and
 * source to a new ConversationBackgroundUnbinder, which it returns.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationBackgroundSettingActivity_ViewBinder implements ViewBinder<ConversationBackgroundSettingActivity> {
    @Override
    public Unbinder bind(Finder finder, ConversationBackgroundSettingActivity target, Object source) {
        return new ConversationBackgroundUnbinder<>(target, finder, source);
    }
}
