/*
 * A settings row that holds one ConversationSettings object, taken from DataManager when the view
 * is constructed. After inflation it finds its title, summary and switch children. A click
 * anywhere on the row becomes a ToggleListener call that asks for the opposite of the setting's
 * loaded state.
 */
package com.valvovex.mojisms.ui.conversationsettings;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.ConversationSettings;

public class PeopleOptionsItemView extends LinearLayout {

	/**
	 * Receives the settings object and the state the row asks for.
	 */
	public interface ToggleListener {
		void onToggle(ConversationSettings conversationSettings, boolean enable);
	}

	private final ConversationSettings item;
	private TextView titleView;
	private TextView summaryView;
	private SwitchCompat toggle;

	private ToggleListener listener;

	public PeopleOptionsItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Fetched in the constructor, so it exists before onFinishInflate installs the click
		// handler that reads it.
		item = DataManager.getInstance().getConversationSettings(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children can only be found after inflation; a missing id leaves its field null.
		titleView = (TextView) findViewById(R.id.ce);
		summaryView = (TextView) findViewById(R.id.a2g);
		toggle = (SwitchCompat) findViewById(R.id.ou);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Asks for the opposite of the loaded state. Clicks before a listener is set are
				// ignored.
				if (listener != null) {
					listener.onToggle(item, !item.getLoaded());
				}
			}
		});
	}

}
