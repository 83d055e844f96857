/*
 * Binds ProfileInfoInputFragment's views by returning an unbinder built from the target, finder
 * and source.
 */
package com.valvovex.mojisms.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileInfoInputFragment_ViewBinder implements ViewBinder<ProfileInfoInputFragment> {
	@Override
	public Unbinder bind(Finder finder, ProfileInfoInputFragment target, Object source) {
		return new ProfileInfoFragment_Unbinder<ProfileInfoInputFragment>(target, finder, source);
	}
}
