/*
 * Supplies the ButterKnife ViewBinder for FileItemView, returning a FileItemViewUnbinder built
 * from the target, finder and source.
 */
package com.valvovex.mojisms.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FileItemView_ViewBinder implements ViewBinder<FileItemView> {
  @Override
  public Unbinder bind(Finder finder, FileItemView target, Object source) {
    return new FileItemViewUnbinder<FileItemView>(target,finder, source);
  }
}
