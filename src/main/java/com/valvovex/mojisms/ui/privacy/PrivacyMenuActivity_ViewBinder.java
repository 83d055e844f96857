/*
 * Butter Knife entry point for PrivacyMenuActivity; bind returns the unbinder, whose constructor
 * does every lookup and listener wiring.
 */
package com.valvovex.mojisms.ui.privacy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PrivacyMenuActivity_ViewBinder implements ViewBinder<PrivacyMenuActivity> {
  @Override public Unbinder bind(Finder finder, PrivacyMenuActivity target, Object source) {
    return new PrivacyMenuActivity_Unbinder<>(target, finder, source);
  }
}
