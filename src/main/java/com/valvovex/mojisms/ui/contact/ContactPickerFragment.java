package com.valvovex.mojisms.ui.contact;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.activity.StringCallback;
import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.ContactDataSet;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.ContactLoaderProvider;

import java.util.ArrayList;

/**
 * Picks contacts: the chosen ones show as chips in the box at the top, the phone contacts below
 * (filtered by what is typed) are ticked when chosen. In single-pick mode the host is told as soon
 * as one is chosen; otherwise the confirm button ends the picking.
 */
public class ContactPickerFragment extends Fragment implements
        ContactListItemView.ContactItemListener,
        ContactRecipientAutoCompleteView.ChipContactListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * What the picker tells the screen around it.
     */
    public interface ContactPickerHost {
        void onBack();

        void onConfirmSelection();

        void onContactsLoaded();

        void onNoContacts();

        void onQueryChanged(String query);

        /**
         * @param count the number of contacts chosen now
         * @param added whether one was added (else removed)
         */
        void onSelectionChanged(int count, boolean added);
    }

    public interface ContactPickerListener extends ContactPickerHost {
    }

    private ContactPickerHost host;
    private ContactSelectionListener selectionListener;
    private ContactRecipientAutoCompleteView recipientView;
    private ContactSideBarFragment contactList;
    private boolean multiPick = true;
    private String query = "";

    /**
     * @param mode      the picking mode; the screens all pick further contacts (3)
     * @param multiPick whether more than one contact may be picked
     */
    public void setPickMode(final int mode, final boolean multiPick) {
        this.multiPick = multiPick;
    }

    public void setContactPickingMode(final int mode, final boolean multiPick) {
        setPickMode(mode, multiPick);
    }

    public void setHost(final ContactPickerHost host) {
        this.host = host;
    }

    public void setListener(final ContactPickerListener listener) {
        setHost(listener);
    }

    public void setSelectionListener(final ContactSelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.contact_picker_fragment, container, false);
        recipientView = (ContactRecipientAutoCompleteView) view.findViewById(
                R.id.contact_picker_recipients);
        recipientView.setContactChipsListener(this);
        final StringCallback search = ContactPickerSearchListener.create(this);
        recipientView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String text = s.toString();
                search.accept(text.substring(text.lastIndexOf(", ") + 1).trim());
            }
        });
        final View.OnClickListener click = ContactPickerClickListener.create(this);
        view.findViewById(R.id.contact_picker_back).setOnClickListener(click);
        final View confirm = view.findViewById(R.id.contact_picker_confirm);
        confirm.setOnClickListener(click);
        confirm.setVisibility(multiPick ? View.VISIBLE : View.GONE);

        final ViewGroup listContainer = (ViewGroup) view.findViewById(R.id.contact_picker_list);
        contactList = new ContactSideBarFragment(getActivity(),
                new ContactSectionAdapter(getActivity(), null, this));
        listContainer.addView(contactList.createView(listContainer));
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (selectionListener != null) {
            selectionListener.onPickerReady();
        }
    }

    public ContactRecipientAutoCompleteView getRecipientView() {
        return recipientView;
    }

    public ArrayList<Participant> getSelectedParticipants() {
        return recipientView.getRecipientParticipantDataForConversationCreation();
    }

    /**
     * The text being typed changed: the list shows the contacts matching it.
     */
    void onSearchTextChanged(final String newQuery) {
        if (newQuery.equals(query)) {
            return;
        }
        query = newQuery;
        if (host != null) {
            host.onQueryChanged(query);
        }
        getLoaderManager().restartLoader(0, null, this);
    }

    void onViewClicked(final View view) {
        if (host == null) {
            return;
        }
        if (view.getId() == R.id.contact_picker_back) {
            host.onBack();
        } else if (view.getId() == R.id.contact_picker_confirm) {
            host.onConfirmSelection();
        }
    }

    // Contact list

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        return ContactLoaderProvider.get(getActivity()).createContactsLoader(query);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        contactList.setCursor(data);
        if (host != null) {
            if (data == null || data.getCount() == 0) {
                host.onNoContacts();
            } else {
                host.onContactsLoaded();
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        contactList.setCursor(null);
    }

    @Override
    public void onContactClicked(final ChipEntry entry, final ContactListItemView view) {
        final RecipientEntry chip = entry.getChip();
        if (isContactChecked(entry)) {
            recipientView.removeChip(chip);
        } else {
            if (!multiPick) {
                recipientView.clearChips();
            }
            recipientView.addChip(chip);
        }
    }

    @Override
    public boolean isContactChecked(final ChipEntry entry) {
        return recipientView.getSelectedDestinations().contains(
                AppSettings.getInstance().normalizeNumber(entry.getDisplayAddress()));
    }

    // Chips

    @Override
    public void onSelectionChanged(final int oldCount, final int newCount) {
        if (ContactDataSet.exceedsLimit(newCount)) {
            final ArrayList<RecipientEntry> chips = recipientView.getSelectedRecipients();
            recipientView.removeChip(chips.get(chips.size() - 1));
            if (selectionListener != null) {
                selectionListener.onPickerWarning();
            }
            return;
        }
        contactList.notifyDataChanged();
        if (host != null) {
            host.onSelectionChanged(newCount, newCount > oldCount);
        }
    }

    @Override
    public void onRecipientCountChanged(final int count) {
    }

    @Override
    public void onRecipientsCleared() {
        contactList.notifyDataChanged();
    }
}
