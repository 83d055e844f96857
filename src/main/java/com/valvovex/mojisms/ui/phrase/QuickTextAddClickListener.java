/*
 * On click, passes the EditText captured at creation, not its text, so addPhraseFromInput gets the
 * field as it is when the click happens, along with the clicked view.
 */
package com.valvovex.mojisms.ui.phrase;

import android.view.View;
import android.widget.EditText;

final class QuickTextAddClickListener implements View.OnClickListener {

	private final QuickTextActivity activity;
	private final EditText text;

	private QuickTextAddClickListener(QuickTextActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	public static View.OnClickListener create(QuickTextActivity activity, EditText text) {
		return new QuickTextAddClickListener(activity, text);
	}

	@Override
	public void onClick(View view) {
		activity.addPhraseFromInput(text, view);
	}
}
