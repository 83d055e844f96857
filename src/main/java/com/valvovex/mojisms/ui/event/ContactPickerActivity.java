/*
 * Hosts a ContactPickerFragment and returns the chosen participants to the caller as RESULT_OK,
 * with the list under "selected_participants". The MULTY_PICK extra, which defaults to true when
 * absent, chooses between multi and single selection.
 */
package com.valvovex.mojisms.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.contact.ContactPickerFragment;

public class ContactPickerActivity extends AppCompatActivity implements ContactPickerFragment.ContactPickerListener {

    protected ContactPickerFragment contactPicker;
    private boolean multiPick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a6);

        Intent intent = getIntent();
        multiPick = intent.getBooleanExtra("MULTY_PICK", true);
        contactPicker = new ContactPickerFragment();
        contactPicker.setPickMode(3, multiPick);
        contactPicker.setListener(ContactPickerActivity.this);
        getFragmentManager().beginTransaction().add(R.id.fy, contactPicker).commit();
    }

    @Override
    public void onQueryChanged(String s) {

    }

    @Override
    public void onBack() {
        // Uses the default back handling, which finishes without setting a result, so the caller
        // receives RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    public void onContactsLoaded() {

    }

    @Override
    public void onSelectionChanged(int i, boolean b) {
        // In single-pick mode, a first argument of 1 returns the result at once instead of waiting
        // for the fragment to call onConfirmSelection.
        if (!multiPick && i == 1) {
            onConfirmSelection();
        }
    }

    @Override
    public void onNoContacts() {

    }

    @Override
    public void onConfirmSelection() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_participants", contactPicker.getSelectedParticipants());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
