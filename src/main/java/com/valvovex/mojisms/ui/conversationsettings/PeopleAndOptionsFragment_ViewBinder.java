/*
 * ButterKnife view binder for PeopleAndOptionsFragment. Each bind call builds and returns a new
 * PeopleAndOptionsFragmentUnbinder from the target, finder and source it is given.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PeopleAndOptionsFragment_ViewBinder implements ViewBinder<PeopleAndOptionsFragment> {
  @Override
  public Unbinder bind(final Finder finder, final PeopleAndOptionsFragment target, Object source) {
    return new PeopleAndOptionsFragmentUnbinder<>(target, finder, source);
  }
}
