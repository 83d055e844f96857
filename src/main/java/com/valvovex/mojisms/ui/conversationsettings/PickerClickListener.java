/*
 * Turns a click on the first button of the fragment's confirmation dialog into a call to
 * launchPicker, passing the clicked view along.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import android.view.View;

final class PickerClickListener implements View.OnClickListener {
	private final PeopleAndOptionsFragment fragment;

	private PickerClickListener(PeopleAndOptionsFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(final PeopleAndOptionsFragment fragment) {
		return new PickerClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.launchPicker(v);
	}
}
