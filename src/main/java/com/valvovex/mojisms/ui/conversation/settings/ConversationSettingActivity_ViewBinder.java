/*
 * ButterKnife ViewBinder for ConversationSettingActivity. bind creates a
 * ConversationSettingViewBinding from the target, Finder and source, and returns it as the
 * Unbinder.
 */
package com.valvovex.mojisms.ui.conversation.settings;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationSettingActivity_ViewBinder implements ViewBinder<ConversationSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ConversationSettingActivity target, Object source) {
    return new ConversationSettingViewBinding<>(target, finder, source);
  }
}
