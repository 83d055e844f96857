/*
 * Turns a click on the OK button of the block confirmation dialog into a call to
 * PeopleAndOptionsFragment.onBlockConfirmed. It passes along the activity that was captured when
 * the dialog was built.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import android.app.Activity;
import android.view.View;

final class BlockConfirmListener implements View.OnClickListener {
	private final PeopleAndOptionsFragment fragment;
	private final Activity activity;

	private BlockConfirmListener(PeopleAndOptionsFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	public static View.OnClickListener create(final PeopleAndOptionsFragment fragment, final Activity activity) {
		return new BlockConfirmListener(fragment, activity);
	}

	@Override
	public void onClick(View v) {
		// The activity given here is the one that onBlockConfirmed finishes.
		fragment.onBlockConfirmed(activity, v);
	}
}
