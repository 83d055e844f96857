/*
 * Hosts the conversation settings fragment and reports resume and pause to Analytics. When the
 * fragment attaches, the activity hands it the conversation id from the launching intent, so
 * loading starts before the fragment builds its view.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.util.Analytics;
import com.valvovex.mojisms.util.Preconditions;

/**
 * Activity to handle viewing or editing of conversation participants or conversation-specific
 * settings.
 */
public class PeopleAndOptionsActivity extends BackableActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im); // Set main content view
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.getInstance().trackResume(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.getInstance().trackPause(getClass().getName());
	}

	@Override
	public void onAttachFragment(final Fragment fragment) {
		// Only the settings fragment gets the id. The intent must carry a conversation_id extra,
		// or checkNotNull fails. The call comes before the fragment has a view, which
		// loadConversation requires.
		if (fragment instanceof PeopleAndOptionsFragment) {
			final Intent intent = getIntent();
			final String conversationId = intent.getStringExtra("conversation_id");
			Preconditions.checkNotNull(conversationId);
			final PeopleAndOptionsFragment peopleAndOptionsFragment = (PeopleAndOptionsFragment) fragment;
			peopleAndOptionsFragment.loadConversation(conversationId);
		}
	}
}
