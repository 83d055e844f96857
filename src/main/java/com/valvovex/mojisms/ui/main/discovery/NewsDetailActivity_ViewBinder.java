package com.valvovex.mojisms.ui.main.discovery;

import butterknife.Unbinder;

public final class NewsDetailActivity_ViewBinder implements butterknife.a.c_2<NewsDetailActivity> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, NewsDetailActivity target, Object source) {
    // Creates the binder that attaches NewsDetailActivity's bound views.
    return new NewsDetailViewBinder<>(target, finder, source);
  }
}
