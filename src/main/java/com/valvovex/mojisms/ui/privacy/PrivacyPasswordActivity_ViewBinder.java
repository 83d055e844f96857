/*
 * Butter Knife entry point for PrivacyPasswordActivity; bind returns the unbinder, whose
 * constructor performs every view lookup and the click wiring.
 */
package com.valvovex.mojisms.ui.privacy;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PrivacyPasswordActivity_ViewBinder implements ViewBinder<PrivacyPasswordActivity> {
  @Override public Unbinder bind(Finder finder, PrivacyPasswordActivity target, Object source) {
    return new PrivacyPasswordActivity_Unbinder<>(target, finder, source);
  }
}
