/*
 * On click, calls the activity's editPhraseFromInput with the EditText and index fixed at
 * creation, plus the clicked view.
 */
package com.valvovex.mojisms.ui.phrase;

import android.view.View;
import android.widget.EditText;

final class QuickTextIndexedClickListener implements View.OnClickListener {

	private final QuickTextActivity activity;
	private final EditText text;
	/**
	 * Fixed when the listener is built; if the items shift afterwards, this listener still passes
	 * the old index.
	 */
	private final int index;

	private QuickTextIndexedClickListener(QuickTextActivity activity, EditText text, int index) {
		this.activity = activity;
		this.text = text;
		this.index = index;
	}

	public static View.OnClickListener create(QuickTextActivity activity, EditText text, int index) {
		return new QuickTextIndexedClickListener(activity, text, index);
	}

	@Override
	public void onClick(View view) {
		activity.editPhraseFromInput(text, index, view);
	}
}
