/*
 * Activity for picking contacts. It reads the preselected participants and recipients, a limit
 * (default 1000) and the number-list flag from the intent, then passes them to a
 * ContactPickerFragmentV2 as arguments under the same keys. Text typed in the search box is
 * forwarded to the fragment's search. The confirm button is enabled while the selection is
 * non-empty. A click on it, or any selection change when the limit is 1, returns the fragment's
 * selections with RESULT_OK and finishes.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.BackableActivity;
import com.valvovex.mojisms.ui.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Map;

public class ContactPickerActivityV2 extends BackableActivity
        implements ContactPickerFragmentV2.SelectionListener {

    private ArrayList<Participant> selectedParticipants;
    private ArrayList<RecipientEntry> selectedRecipients;
    private ContactPickerFragmentV2 fragment;

    @BindView(R.id.g1)
    EditText mSearchInput;

    @BindView(R.id.g2)
    TextView mConfirmBtn;

    private int participantsLimit;
    private boolean showNumberList = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        ButterKnife.bind(this);
        // Must come first, because setupViews and showPicker both read the fields it fills.
        readIntent();
        setupViews();
        showPicker();


    }

    private void setupViews() {
        setTitle("");
        mConfirmBtn.setTextColor(ThemeManager.getInstance().getAccentColor());
        // The starting state reflects only the preselected participants from the intent; later
        // changes arrive through onSelectionChanged.
        mConfirmBtn.setEnabled(selectedParticipants != null && selectedParticipants.size() > 0);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fragment is created in showPicker, which runs right after setupViews, so it
                // exists before any typing can happen.
                fragment.search(s.toString());
            }
        });
    }

    private void showPicker() {
        fragment = new ContactPickerFragmentV2();
        fragment.setSelectionListener(this);
        Bundle agument = new Bundle();
        agument.putInt("participants_limitation", participantsLimit);
        agument.putBoolean("show_contact_number_list_dialog", showNumberList);

        if (selectedParticipants != null) {
            agument.putParcelableArrayList("selected_participants", selectedParticipants);
        }
        if (selectedRecipients != null) {
            agument.putParcelableArrayList("selected_recipients", selectedRecipients);
        }
        fragment.setArguments(agument);
        // replace swaps out whatever fragment is already in the container instead of stacking a
        // second picker.
        getFragmentManager().beginTransaction()
                .replace(R.id.g3, fragment)
                .commit();
    }

    private void readIntent() {
        Intent intent = getIntent();
        selectedParticipants = intent.getParcelableArrayListExtra("selected_participants");
        selectedRecipients = intent.getParcelableArrayListExtra("selected_recipients");
        participantsLimit = intent.getIntExtra("participants_limitation", 1000);
        showNumberList = intent.getBooleanExtra("show_contact_number_list_dialog", true);
    }

    /**
     * Bound by the generated view binder; it confirms the current selection.
     */
    @OnClick
    public void onClick(View view) {
        returnResult();
    }

    private void returnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("selected_participants", fragment.getSelectedParticipants());
        returnIntent.putParcelableArrayListExtra("selected_recipients", fragment.getSelectedRecipients());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onSelectionChanged(Map<String, Participant> selectedParticipants) {
        // With a limit of 1, the result is returned on every selection change, even one that
        // leaves the selection empty.
        boolean enabled = selectedParticipants != null && selectedParticipants.values().size() > 0;
        mConfirmBtn.setEnabled(enabled);
        if (participantsLimit == 1) {
            returnResult();
        }
    }
}
