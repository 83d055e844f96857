/*
 * Butter Knife entry point for ScreenEffectFragment; it passes target, finder and source to
 * ScreenEffectFragmentBinder and returns that as the Unbinder.
 */
package com.valvovex.mojisms.ui.messageeffect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreenEffectFragment_ViewBinder implements ViewBinder<ScreenEffectFragment> {
  @Override
  public Unbinder bind(Finder finder, ScreenEffectFragment target, Object source) {
    return new ScreenEffectFragmentBinder<>(target, finder, source);
  }
}
