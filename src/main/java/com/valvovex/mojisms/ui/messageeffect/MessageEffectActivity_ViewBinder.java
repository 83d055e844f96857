/*
 * Butter Knife entry point for MessageEffectActivity; it passes target, finder and source to
 * MessageEffectActivityBinder and returns that as the Unbinder.
 */
package com.valvovex.mojisms.ui.messageeffect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageEffectActivity_ViewBinder implements ViewBinder<MessageEffectActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageEffectActivity target, Object source) {
    return new MessageEffectActivityBinder<>(target, finder, source);
  }
}
