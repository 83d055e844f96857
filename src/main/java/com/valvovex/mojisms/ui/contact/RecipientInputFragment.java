/*
 * Recipient entry screen that collects chips from an autocomplete field, a grid of frequent
 * contacts and a full picker activity. It turns the current chip set into a conversation id for a
 * RecipientSelectionListener. Every selection change refreshes selectedNumbers, redraws the
 * frequent-contact grid and calls createConversation, which runs at most one RecipientActions
 * lookup at a time. A change during a lookup marks it stale, so its result is discarded and a new
 * lookup starts. The listener receives the id, or null when no recipients are left, so
 * setRecipientListener must be called before any selection change.
 */
package com.valvovex.mojisms.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.ActivityResultStarter;
import com.valvovex.mojisms.datamodel.action.Action;
import com.valvovex.mojisms.datamodel.action.RecipientActions;
import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.ContactDataSet;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecipientInputFragment extends MojiFragment implements
        ActivityResultStarter, RecipientActions.RecipientActionListener, ContactListItemView.ContactItemListener,
        ContactRecipientAutoCompleteView.ChipContactListener, SmallFrequentContactPickerFragment.ContactPickerListener {

    @BindView(R.id.w_)
    View mTopContainer;

    @BindView(R.id.m8)
    ContactRecipientAutoCompleteView mRecipientTextView;

    @BindView(R.id.wa)
    View mAddBtn;

    @BindView(R.id.wb)
    View mFrequentContactsContainer;

    private SmallFrequentContactPickerFragment frequentContactsFragment;

    /**
     * While false, refreshRecipients does nothing; onActivityResult turns it off while adding
     * chips in bulk.
     */
    private boolean updatesEnabled = true;
    /**
     * Used to record all incoming recipient updates.
     */
    private Set<String> selectedNumbers = null;
    private RecipientSelectionListener listener;
    /**
     * The running lookup, or null when none is running; createConversation starts a new lookup
     * only when this is null.
     */
    private RecipientActions.RecipientActionHandle pendingAction;
    /**
     * Set when the selection changes while a lookup runs, so its result is dropped and a new one
     * starts.
     */
    private boolean staleLookup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm, container, false);
        ButterKnife.bind(this, view);
        mTopContainer.setBackgroundColor(ThemeManager.getInstance().getAccentColor());
        setupRecipientInput(inflater);
        addFrequentContactsFragment(savedInstanceState);
        return view;
    }

    private void addFrequentContactsFragment(Bundle savedInstance) {
        // On a fresh create the grid fragment is added. After recreation the fragment manager
        // already holds it, so it is found by container id and only the listener, a plain field of
        // the new instance, is set again.
        if (savedInstance == null) {
            frequentContactsFragment = new SmallFrequentContactPickerFragment();
            frequentContactsFragment.setListener(this);
            getFragmentManager().beginTransaction().add(R.id.wb, frequentContactsFragment).commit();
        } else {
            frequentContactsFragment = (SmallFrequentContactPickerFragment)
                    getFragmentManager().findFragmentById(R.id.wb);
            if (frequentContactsFragment != null) {
                frequentContactsFragment.setListener(this);
            }
        }
    }

    private void setupRecipientInput(LayoutInflater inflater) {
        mRecipientTextView.setThreshold(0);
        // The suggestion dropdown is anchored to the top container rather than to the text field.
        mRecipientTextView.setDropDownAnchor(R.id.w_);
        mRecipientTextView.setContactChipsListener(this);
        mRecipientTextView.setDropdownChipLayouter(new ContactChipsAdapter(inflater, getActivity(), this));
        mRecipientTextView.setAdapter(new ContactRecipientAdapter(getActivity(), this));
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fk:
                getActivity().onBackPressed();
                break;
            case R.id.wa:
                // Request code 1 matches the check in onActivityResult; the current chips are
                // passed along to the picker.
                Navigator.getInstance().pickRecipients(getActivity(), this,
                        1,
                        mRecipientTextView.getSelectedRecipients(),
                        0);
                break;
            default:
        }
    }

    @Override
    public void onContactClicked(ChipEntry contact, ContactListItemView contactListItemView) {
        toggleRecipient(contact);
    }

    @Override
    public void onContactClick(ChipEntry contact, TextView v) {
        toggleRecipient(contact);
    }

    private void toggleRecipient(ChipEntry contact) {
        RecipientEntry chip = contact.getChip();

        // The checked state chooses between adding and removing the chip, so a second tap on the
        // same contact removes it.
        if (!isContactChecked(contact)) {
            mRecipientTextView.addChip(chip);
        } else {
            mRecipientTextView.removeChip(chip);
        }
    }

    @Override
    public boolean isContactChecked(ChipEntry contact) {
        // Before the first selection change, selectedNumbers is null and every contact reads as
        // unchecked. The match is on the exact display address string.
        return selectedNumbers != null
                && selectedNumbers.contains(contact.getDisplayAddress());
    }

    @Override
    public void onSelectionChanged(int oldCount, int newCount) {
        // Re-reads the destinations from the field on each change, even while updatesEnabled is
        // false.
        selectedNumbers = mRecipientTextView.getSelectedDestinations();
        timber.log.Timber.d("selected phone numbers - 2: %s",
                new ArrayList<>(selectedNumbers));
        refreshRecipients();
    }

    private void refreshRecipients() {
        if (updatesEnabled) {
            timber.log.Timber.d("selected phone numbers: %s",
                    new ArrayList<>(selectedNumbers));

            // The grid is redrawn so its name colours follow the new selection before the
            // conversation lookup starts.
            updateFrequentContacts();
            createConversation();
        }
    }

    private void updateFrequentContacts() {
        frequentContactsFragment.refresh();
    }

    @Override
    public void onRecipientCountChanged(int count) {

    }

    @Override
    public void onRecipientsCleared() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1) {
            ArrayList<RecipientEntry> updatedRecipients = data.getParcelableArrayListExtra(
                    "selected_recipients");
            // An empty or missing result leaves the current chips untouched.
            if (updatedRecipients == null || updatedRecipients.size() == 0) {
                return;
            }

            mRecipientTextView.clearChips();
            // With updates off, any onSelectionChanged triggered by the chips below still updates
            // selectedNumbers but skips the grid refresh and the lookup. Those then run once,
            // after the loop.
            updatesEnabled = false;

            Set<String> newDestinations = new HashSet<>();
            for (RecipientEntry chip : updatedRecipients) {
                mRecipientTextView.addChip(chip);
                // Destinations are normalised through AppSettings, so after this path
                // isContactChecked compares against normalised numbers.
                newDestinations.add(AppSettings.getInstance().normalizeNumber(chip.getDestination()));
            }
            timber.log.Timber.d("entries: %s", updatedRecipients);
            updatesEnabled = true;

            selectedNumbers = newDestinations;
            refreshRecipients();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Add the Participant to create the conversation.
    private void createConversation() {
        ArrayList<Participant> participants =
                mRecipientTextView.getRecipientParticipantDataForConversationCreation();
        // Example: chip A starts a lookup. Adding B before it ends sets staleLookup to true and
        // starts nothing. When the A lookup finishes, its result is dropped and createConversation
        // runs again with A and B.
        staleLookup = pendingAction != null;

        // Over the limit, only a toast is shown and no lookup starts. staleLookup was already set
        // above, so a running lookup is still discarded when it finishes.
        if (ContactDataSet.exceedsLimit(participants.size())) {
            ToastUtils.show(R.string.le);
            return;
        }

        if (participants.size() > 0 && pendingAction == null) {
            pendingAction = RecipientActions.startAction(participants,
                    null, this);
        } else if (participants.size() == 0) {
            // With no recipients the listener is told at once with a null id, even if a lookup is
            // still running.
            listener.onRecipientsReady(null);
        }
    }

    @Override
    public void onActionFinished(Action action, Object data, String conversationId) {
        // The finished action must be the one this fragment started and must carry a conversation
        // id; otherwise the state checks fail.
        Preconditions.checkState(action == pendingAction);
        Preconditions.checkState(conversationId != null);

        // pendingAction is cleared before the rerun so createConversation can start a fresh lookup
        // with the current chips.
        if (staleLookup) {
            staleLookup = false;
            pendingAction = null;
            createConversation();
            return;
        }

        // Now the conversation id is known, notify the listener.
        mRecipientTextView.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        listener.onRecipientsReady(conversationId);
        pendingAction = null;
    }

    @Override
    public void onActionUpdated(Action action, Object data) {

    }

    public void setRecipientListener(RecipientSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * onRecipientsReady receives the conversation id, or null once the field holds no recipients.
     */
    public interface RecipientSelectionListener {
        void onRecipientsReady(String conversationId);
    }
}
