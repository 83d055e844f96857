/*
 * Hosts a ContactPickerFragment for choosing emergency contacts and pre-fills it with participants
 * passed in the launching intent. onCreate creates the fragment and registers this activity as its
 * host and selection listener. Once the picker reports it is ready, each passed participant
 * becomes a chip in its recipient view. Screen time is reported to Analytics between onResume and
 * onPause.
 */
package com.valvovex.mojisms.ui.contact;

import android.os.Bundle;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.ui.event.ContactPickerActivity;
import com.valvovex.mojisms.util.Analytics;

import java.util.ArrayList;

public class EmergencyContactPickerActivity extends ContactPickerActivity implements ContactSelectionListener {
    private ArrayList<Participant> participants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);

        contactPicker = new ContactPickerFragment();
        contactPicker.setContactPickingMode(3, true);
        contactPicker.setHost((ContactPickerFragment.ContactPickerHost) this);
        // commit() attaches the fragment later, so its recipient view is not touched here;
        // pre-filling waits for onPickerReady.
        getFragmentManager().beginTransaction().add(R.id.fy, contactPicker).commit();
        contactPicker.setSelectionListener((ContactSelectionListener) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreenStart(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().trackScreenStop(getClass().getName());
    }

    @Override
    public void onPickerReady() {
        // Without the extra nothing is pre-filled. Otherwise each participant's destination,
        // display name and lookup key build a generated chip entry, added in list order.
        if (getIntent().hasExtra("emergency_participates")) {
            participants = getIntent().getParcelableArrayListExtra("emergency_participates");

            for (Participant participant : participants) {
                RecipientEntry recipient = RecipientEntry.constructGeneratedEntry(participant.getDestination(true),
                        participant.getDisplayName(), participant.getLookupKey(), true);
                contactPicker.getRecipientView().addChip(recipient);
            }
        }
    }

    @Override
    public void onPickerWarning() {
        // The dialog's only button has an empty handler.
        new MojiDialog().withContext(this)
                .setMessage(getString(R.string.pu))
                .setFirstButton(R.string.zd, view -> { })
                .showDialog();
    }

}
