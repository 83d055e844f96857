/*
 * Butter Knife entry point for BubbleEffectFragment; it returns an unbinder whose constructor does
 * every view lookup and the click wiring.
 */
package com.valvovex.mojisms.ui.messageeffect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BubbleEffectFragment_ViewBinder implements ViewBinder<BubbleEffectFragment> {
  @Override
  public Unbinder bind(Finder finder, BubbleEffectFragment target, Object source) {
    return new BubbleEffectFragmentUnbinder<>(target, finder, source);
  }
}
