package com.valvovex.mojisms.ui.main.explore.theme;

import butterknife.Unbinder;

import butterknife.a.b_2;
import butterknife.a.c_2;

public final class ExploreThemeFragment_ViewBinder implements c_2<ExploreThemeFragment> {
  @Override
  public Unbinder a(b_2 finder, ExploreThemeFragment target, Object source) {
    return new ThemeFragmentUnbinder<>(target, finder, source);
  }
}
