/*
 * Gives ButterKnife a ViewBinder for ContactProfileActivity, whose bind passes the target, finder
 * and source to ContactProfileActivityUnbinder and returns it.
 */
package com.valvovex.mojisms.ui.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactProfileActivity_ViewBinder implements ViewBinder<ContactProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, final ContactProfileActivity target, Object source) {
    return new com.valvovex.mojisms.ui.contact.ContactProfileActivityUnbinder<>(target, finder, source);
  }
}
