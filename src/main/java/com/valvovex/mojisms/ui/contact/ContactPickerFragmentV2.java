/*
 * A contact picker with two tabs, recent contacts first and all contacts second, that lets the
 * user toggle contacts into a selection capped by a limit read from the fragment arguments.
 * Arguments seed the selection and start the contact loader in onCreate, and onCreateView builds
 * both lists and the pager. Loaded cursors arrive through ContactDataListener callbacks and feed
 * the two adapters. Each item click updates two maps and tells the optional SelectionListener.
 * search swaps the contacts cursor for a filtered one queried off the UI path, and the side bar
 * scrolls the visible list to a touched section.
 */
package com.valvovex.mojisms.ui.contact;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.ContactDataSet;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.SideBar;
import com.valvovex.mojisms.ui.theme.ThemeManager;
import com.valvovex.mojisms.util.AppSettings;
import com.valvovex.mojisms.util.ContactLoaderProvider;
import com.valvovex.mojisms.util.SchedulerProvider;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactPickerFragmentV2 extends MojiFragment
        implements ContactDataSet.ContactDataListener, SideBar.OnSectionTouchListener, ContactListItemView.ContactItemListener {

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.bottom_layout)
    View mTabContainer;
    @BindView(R.id.side_bar)
    SideBar mSideBar;

    /**
     * Keyed by the destination exactly as given by the caller, for example the display address of
     * a clicked chip.
     */
    private Map<String, Participant> selectedParticipants;
    /**
     * Keyed by the destination after AppSettings.normalizeDestination, so its keys can differ from
     * those of selectedParticipants for the same contact.
     */
    private Map<String, RecipientEntry> selectedRecipients;
    private SelectionListener selectionListener;

    private int currentPage;
    private Activity activity;
    private Cursor cursor;

    private ContactSectionAdapter recentAdapter;
    private ContactSectionAdapter contactsAdapter;
    RecyclerView contactsView;
    RecyclerView recentView;

    private List<String> sectionTitles;
    private com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headerDecoration;

    /**
     * Only compared against the size of selectedParticipants in onContactClicked; recipients are
     * not counted.
     */
    private int participantsLimit;
    private boolean showContactNumberListDialog = true;

    public interface SelectionListener {
        void onSelectionChanged(Map<String, Participant> selectedParticipants);
    }

    /**
     * Bound to a contact data set in readArguments only when contacts can be read, which is why
     * onDestroy checks isBound before unbinding.
     */
    final DataLoader<ContactDataSet> contactLoader = Reference.fromValue(this);

    public ContactPickerFragmentV2() {
        super();

        selectedParticipants = new HashMap<>();
        selectedRecipients = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cl, container, false);
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    /**
     * Without arguments the limit falls back to 1000 and the number list dialog stays enabled; the
     * same defaults apply to keys missing from a present bundle.
     */
    private void readArguments() {
        Bundle args = getArguments();
        participantsLimit = args != null ? args.getInt("participants_limitation", 1000) : 1000;
        showContactNumberListDialog = args != null ? args.getBoolean("show_contact_number_list_dialog", true) : true;
        if (args != null) {
            List<Participant> participants = args.getParcelableArrayList("selected_participants");
            List<RecipientEntry> recipients = args.getParcelableArrayList("selected_recipients");
            if (participants != null) {
                for (Participant p : participants) {
                    addSelectedParticipant(p.getDestination(), p);
                }
            }
            // A passed recipient fills both maps, the participant being derived from it, so one
            // destination given in both lists ends up as a single participant entry, the later put
            // replacing the earlier.
            if (recipients != null) {
                for (RecipientEntry r : recipients) {
                    addSelectedRecipient(r.getDestination(), r);
                    Participant p = Participant.fromRecipient(r);
                    addSelectedParticipant(p.getDestination(), p);
                }
            }
        }
        // load contacts
        if (ContactLoaderProvider.canReadContacts()) {
            // The fragment itself is passed as the listener, so loaded cursors come back through
            // onContactsLoaded and onRecentLoaded.
            contactLoader.bind(DataManager.getInstance().createContactDataSet(getActivity(), this));
            contactLoader.getData().init(getLoaderManager(), contactLoader);
        }
    }

    private void addSelectedParticipant(String destination, Participant p) {
        selectedParticipants.put(destination, p);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedParticipants);
        }
    }

    /**
     * The listener is sent the participant map, not the recipient map, so listeners only ever see
     * participants.
     */
    private void addSelectedRecipient(String destination, RecipientEntry r) {
        destination = AppSettings.getInstance().normalizeDestination(destination);
        selectedRecipients.put(destination, r);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedParticipants);
        }
    }

    /**
     * The two lists are built in code rather than from the layout; only the contacts list gets
     * sticky section headers.
     */
    private void setupViews() {
        mTabContainer.setBackgroundColor(ThemeManager.getInstance().getAccentColor());
        recentAdapter = new ContactSectionAdapter(activity, null, this);
        recentView = new RecyclerView(activity);
        recentView.setAdapter(recentAdapter);
        recentView.setLayoutManager(new LinearLayoutManager(activity));

        contactsAdapter = new ContactSectionAdapter(activity, null, this);
        contactsView = new RecyclerView(activity);
        contactsView.setAdapter(contactsAdapter);
        contactsView.setLayoutManager(new LinearLayoutManager(activity));

        headerDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(contactsAdapter);
        contactsView.addItemDecoration(headerDecoration);

        recentAdapter.setShowNumberListDialog(showContactNumberListDialog);
        contactsAdapter.setShowNumberListDialog(showContactNumberListDialog);

        // Page order matters: index 0 is the recent list and index 1 the contacts list, matching
        // the currentPage checks and setCurrentItem(1) in search.
        List<Pair<Integer, View>> pages = new ArrayList<>();
        pages.add(new Pair<Integer, View>(R.string.dn, recentView));
        pages.add(new Pair<Integer, View>(R.string.dm, contactsView));

        final PagerAdapter adapter = new ContactPagerAdapter();
        ((ContactPagerAdapter) adapter).setPages(pages);
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sections and side bar visibility are refreshed only here and in applyCursor, not
                // when a cursor is first loaded.
                currentPage = position;

                updateSections();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contactLoader.isBound()) {
            contactLoader.unbind();
        }
    }

    @Override
    public void onContactsLoaded(Cursor data) {
        // Kept so that search can restore the full list when the keywords become blank.
        cursor = data;
        contactsAdapter.changeCursor(cursor);
    }

    /**
     * The side bar is hidden on the recent page but still given that page's sections, and the
     * touch listener is set again on each call.
     */
    private void updateSections() {
        String[] sections;
        if (currentPage == 0) {
            // Recent Items
            mSideBar.setVisibility(View.GONE);
            sections = (String[]) recentAdapter.getSections();
        } else {
            // Contact Items
            mSideBar.setVisibility(View.VISIBLE);
            sections = (String[]) contactsAdapter.getSections();
        }
        // When the adapter returns no sections, the previous titles are kept for onSectionSelected
        // while the side bar receives null.
        if (sections != null) {
            sectionTitles = Arrays.asList(sections);
        }
        mSideBar.setSections(sections);
        mSideBar.setOnTouchingSectionListener(this);
    }

    @Override
    public void onRecentLoaded(Cursor data) {
        recentAdapter.changeCursor(data);
    }

    @Override
    public void onDataReset(ContactDataSet dataSet) {
        // Do nothing
    }

    @Override
    public void onContactClicked(ChipEntry chipEntry, ContactListItemView view) {
        String destination = chipEntry.getDisplayAddress();
        // Removal is checked before the limit, so a full selection can still be shrunk: with a
        // limit of 1 and one contact chosen, clicking that contact removes it while clicking any
        // other shows the toast.
        if (isSelected(destination)) {
            // Remove this destination from selected participants list
            removeParticipant(destination);
            removeRecipient(destination);
        } else if (selectedParticipants.size() >= participantsLimit) {
            ToastUtils.show(getResources().getString(R.string.s9, participantsLimit));
        } else {
            // Add this destination to the selected participant list
            addSelectedParticipant(destination, Participant.fromRecipient(chipEntry.getChip()));
            addSelectedRecipient(destination, chipEntry.getChip());
        }
        // Both adapters are refreshed because the same contact can appear on either page, and its
        // checked state comes from isContactChecked.
        contactsAdapter.notifyDataSetChanged();
        recentAdapter.notifyDataSetChanged();
    }

    /**
     * Matches on the raw display address, the same key used for selectedParticipants.
     */
    private boolean isSelected(String destination) {
        return selectedParticipants != null && selectedParticipants.containsKey(destination);
    }

    private void removeParticipant(String destination) {
        selectedParticipants.remove(destination);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedParticipants);
        }
    }

    private void removeRecipient(String destination) {
        destination = AppSettings.getInstance().normalizeDestination(destination);
        selectedRecipients.remove(destination);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedParticipants);
        }
    }

    @Override
    public boolean isContactChecked(ChipEntry chipEntry) {
        return isSelected(chipEntry.getDisplayAddress());
    }

    @Override
    public void onSectionSelected(String section) {
        ContactSectionAdapter adapter = currentPage == 0 ? recentAdapter : contactsAdapter;
        RecyclerView recyclerView = currentPage == 0 ? recentView : contactsView;
        // Maps the touched title to its index in the last list built by updateSections; for titles
        // A, B, C, touching B gives 1, which the adapter turns into a row position to scroll to.
        int section2 = sectionTitles.indexOf(section);
        if (section2 >= 0) {
            int pos = adapter.getPositionForSection(section2);
            if (pos >= 0) {
                recyclerView.scrollToPosition(pos);
            }
        }
    }

    /**
     * Returns a fresh list, so callers can change it without touching the selection.
     */
    public ArrayList<Participant> getSelectedParticipants() {
        return selectedParticipants == null ? null : new ArrayList<>(selectedParticipants.values());
    }

    public ArrayList<RecipientEntry> getSelectedRecipients() {
        return selectedRecipients == null ? null : new ArrayList<>(selectedRecipients.values());
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Switches to the contacts tab first, since only the contacts adapter receives search results.
     */
    public void search(final String keywords) {
        timber.log.Timber.d("search: %s", keywords);
        mViewPager.setCurrentItem(1);
        // Keywords that are empty after trimming restore the cursor from the last contacts load
        // instead of querying.
        if (TextUtils.isEmpty(keywords.trim())) {
            applyCursor(cursor);
        } else {
            // The filtered query runs in a callable under the schedulers chosen by
            // SchedulerProvider; a failed query is only logged and leaves the current list in
            // place.
            rx.Observable.fromCallable(() -> queryContacts(keywords))
                    .compose(SchedulerProvider.applySchedulers(ContactPickerFragmentV2.this))
                    .subscribe(result -> onQueryComplete(result),
                            error -> logQueryError(error));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Contacts search related
    ///////////////////////////////////////////////////////////////////////////
    Cursor queryContacts(String keywords) throws Exception {
        return ContactLoaderProvider.filterPhones(activity, keywords).load();
    }

    void onQueryComplete(Cursor result) {
        applyCursor(result);
    }

    static void logQueryError(Throwable error) {
        timber.log.Timber.d(error, "query contact error");
    }

    /**
     * Sections are recomputed and sticky headers invalidated after the swap so the side bar and
     * headers match the new rows.
     */
    private void applyCursor(Cursor data) {
        contactsAdapter.changeCursor(data);
        updateSections();
        headerDecoration.invalidateHeaders();
    }

    /**
     * Serves fixed, pre-built views instead of creating pages, so each position always maps to the
     * same RecyclerView.
     */
    class ContactPagerAdapter extends PagerAdapter {
        List<Pair<Integer, View>> pages;

        public void setPages(List<Pair<Integer, View>> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position).second;
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title is stored as a string resource id in the first half of each pair.
            return getActivity().getResources().getString(
                    pages.get(position).first);
        }
    }
}
