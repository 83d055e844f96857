/*
 * Hands ButterKnife a NewsDetailViewBinder that binds a NewsDetailActivity target through the
 * given finder and source.
 */
package com.valvovex.mojisms.ui.main.discovery;

import butterknife.Unbinder;

public final class NewsDetailActivity_ViewBinder implements butterknife.internal.ViewBinder<NewsDetailActivity> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, NewsDetailActivity target, Object source) {
    return new NewsDetailViewBinder<>(target, finder, source);
  }
}
