/*
 * Draws one contact row, bound either from a cursor through bind or from a recipient through
 * bindContact. Both paths fill the reused ChipEntry contact, then updateViews sets the texts,
 * avatar and visibilities. On the cursor path, updateSectionLayout inspects neighbouring rows that
 * share the same entry id. A row repeating the previous row's id collapses to zero height, and the
 * first row of such a run collects all its entries, so a click can list them in a dialog through
 * ContactNumberAdapter. Clicks and check state go through the ContactItemListener passed at bind
 * time.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.Participant;
import com.valvovex.mojisms.ui.ContactIconView;
import com.valvovex.mojisms.ui.MojiDialog;
import com.valvovex.mojisms.util.AvatarUris;
import com.valvovex.mojisms.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Display one item Of contact list
 */
public class ContactListItemView extends LinearLayout
        implements View.OnClickListener {

    /**
     * Listener interface for clients to be notified when a contact is clicked.
     */
    public interface ContactItemListener {
        /**
         * Called when the specified contact has been clicked.
         */
        void onContactClicked(final ChipEntry entry, final
        ContactListItemView view);

        /**
         * Returns whether the specified contact is currently selected.
         */
        boolean isContactChecked(final ChipEntry entry);
    }

    private TextView primaryText;
    private TextView secondaryText;
    private TextView labelText;
    private ContactIconView iconView;
    private ImageView checkMark;
    private View divider;
    private ContactItemListener listener;
    /**
     * When false, the first row of a multi-entry run keeps the plain click handler instead of
     * getting the number-list handler.
     */
    private boolean numberListEnabled = true;
    /**
     * Taken from the cursor in bind, before the cursor is moved; updateViews uses it to hide the
     * divider on the list's first row.
     */
    private boolean firstRow;
    private MojiDialog dialog;

    /**
     * Rebound on every bind instead of being recreated. It is only created outside edit mode, so
     * in a layout preview it stays null.
     */
    ChipEntry contact;

    public ContactListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            contact = DataManager.getInstance().createChipEntry();
        }
    }

    @Override
    protected void onFinishInflate() {
        // The bind methods rely on these lookups, so they can only be called after inflation has
        // finished.
        primaryText = ((TextView) findViewById(R.id.lr));
        secondaryText = ((TextView) findViewById(R.id.lu));
        labelText = ((TextView) findViewById(R.id.lv));
        iconView = ((ContactIconView) findViewById(R.id.jv));
        checkMark = ((ImageView) findViewById(R.id.lw));
        divider = (View) findViewById(R.id.js);
    }

    public void bind(final Cursor cursor,
                     final ContactItemListener listener) {
        firstRow = cursor.isFirst();
        contact.bindCursor(cursor);
        this.listener = listener;
        // The default handler reports this row's own contact; updateSectionLayout may replace it
        // for the first row of a run.
        setOnClickListener((View.OnClickListener) this);
        updateViews();
        updateSectionLayout(cursor);
    }

    /**
     * Sets this row's height and click handler from the rows around it, and leaves the cursor back
     * on its starting position. Example: rows 3, 4 and 5 have id 7 and row 6 has id 9. Binding row
     * 4 or 5 finds id 7 on the previous row and sets the height to 0. Binding row 3 moves to 4,
     * then loops to 5 and 6 with sameCount 2, breaks on id 9, and jumps back to 6 − 2 = 4. The
     * final moveToPrevious lands on 3, and numbers holds rows 3, 4 and 5.
     */
    private void updateSectionLayout(final Cursor cursor) {
        ChipEntry preEntry = new ChipEntry();
        ChipEntry nextEntry = DataManager.getInstance().createChipEntry();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Full height is the default; only a row that repeats the previous row's id drops to 0.
        params.height = (int) (getContext().getResources().
                getDimension(R.dimen.eg));
        setOnClickListener(this);
        // ORed across every row of a run, so the run's visible first row shows a check if any of
        // its entries is selected.
        boolean isChecked = this.listener.isContactChecked(contact);
        long entryId = contact.getEntryId();
        if (cursor.getPosition() > 0) {
            if (cursor.moveToPrevious()) {
                preEntry.bindCursor(cursor);
                if (entryId == preEntry.getEntryId()) {
                    params.height = 0;
                }
                // Returns to the bound row before the look-ahead, which counts from this position.
                cursor.moveToNext();
            }
        }
        int count = cursor.getCount();
        if (cursor.getPosition() < count - 1) {
            if (cursor.moveToNext()) {
                nextEntry.bindCursor(cursor);
                if (entryId == nextEntry.getEntryId()) {
                    isChecked = isChecked || this.listener.isContactChecked(nextEntry);
                    // Counts only the moves made past the next row, so the jump back plus the
                    // later moveToPrevious restore the original position whether the loop stopped
                    // on a different id or at the end.
                    int sameCount = 0;
                    List<ChipEntry> numbers = new ArrayList<>();
                    numbers.add(contact);
                    numbers.add(nextEntry);

                    while (cursor.getPosition() < count - 1 && cursor.moveToNext()) {
                        sameCount += 1;
                        ChipEntry tempEntry = DataManager.getInstance().createChipEntry();
                        tempEntry.bindCursor(cursor);
                        if (entryId == tempEntry.getEntryId()) {
                            isChecked = isChecked ||
                                    this.listener.isContactChecked(tempEntry);
                            numbers.add(tempEntry);
                        } else {
                            break;
                        }
                    }
                    cursor.moveToPosition(cursor.getPosition() - sameCount);
                    if (this.numberListEnabled) {
                        setOnClickListener(ContactItemClickListener.
                                create(this, numbers));
                    }
                    // Only runs set the mark here; a single row gets its mark from updateViews.
                    checkMark.setSelected(isChecked);
                }
                cursor.moveToPrevious();
            }
        }
        setLayoutParams(params);
    }

    /**
     * Opens the number-list dialog for the given entries of one contact.
     */
    void onShowNumbersClicked(List<ChipEntry> numbers, View view) {
        showNumberListDialog(numbers);
    }

    /**
     * Holder for one number row in the dialog; Butter Knife fills its fields from the inflated
     * view.
     */
    class ContactDialogVH extends RecyclerView.ViewHolder {
        @BindView(R.id.mj)
        TextView mContactNumber;
        @BindView(R.id.lw)
        ImageView mCheckMark;
        @BindView(R.id.h8)
        View mRootView;

        public ContactDialogVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lists the entries of one contact. The checked state is read from the listener on each bind,
     * and item clicks are forwarded to it. The adapter shows zero items until setContacts supplies
     * a list.
     */
    class ContactNumberAdapter extends RecyclerView.Adapter {

        public ContactItemListener listener;
        private List<ChipEntry> contacts;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public void setListener(ContactItemListener listener) {
            this.listener = listener;
        }

        public void setContacts(List<ChipEntry> contacts) {
            this.contacts = contacts;
        }

        public ContactDialogVH inflateViewHolder(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.gf, null, false);
            return new ContactDialogVH(contentView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ContactDialogVH) holder, position);
        }

        public void bindViewHolder(ContactDialogVH holder, int position) {
            ChipEntry contactEntry = contacts.get(position);
            boolean isChecked = listener.isContactChecked(contactEntry);
            holder.mContactNumber.setText(contactEntry.getDisplayAddress());
            holder.mCheckMark.setSelected(isChecked);
            holder.mRootView.setOnClickListener(ContactDialogClickListener.
                    create(this, contactEntry, holder));
        }

        @Override
        public int getItemCount() {
            return contacts == null ? 0 : contacts.size();
        }

        void onItemClicked(ChipEntry contactEntry,
                           ContactDialogVH holder, View view) {
            listener.onContactClicked(contactEntry, ContactListItemView.this);
            // Flips the mark in place instead of calling isContactChecked again.
            holder.mCheckMark.setSelected(!holder.mCheckMark.isSelected());
        }
    }

    /**
     * Builds a dialog whose title is the contact's display name and whose content is a vertical
     * list of the given entries. Its single button uses the shared ContactIconClickListener.
     */
    private void showNumberListDialog(List<ChipEntry> numbers) {
        Context context = getContext();
        View contentView = LayoutInflater.from(context).
                inflate(R.layout.cj, null, false);
        RecyclerView numberList = (RecyclerView) contentView.findViewById(R.id.fd);
        ContactNumberAdapter adapter = new ContactNumberAdapter();
        adapter.setContacts(numbers);
        // The wrapper reads this row's listener field when it is called, not when the dialog is
        // built, so a row rebound while the dialog is open forwards to the newer listener.
        adapter.setListener(new ContactListItemView.ContactItemListener() {
            @Override
            public void onContactClicked(ChipEntry entry, ContactListItemView itemView) {
                listener.onContactClicked(entry, itemView);
            }

            @Override
            public boolean isContactChecked(ChipEntry entry) {
                return listener.isContactChecked(entry);
            }
        });
        numberList.setAdapter(adapter);
        numberList.setLayoutManager(new LinearLayoutManager(context));

        dialog = new MojiDialog();
        dialog.withContext(context);
        dialog.setTitle(contact.getDisplayName().toString());
        dialog.setContent(contentView);
        dialog.setFirstButton(this.getResources().getString(R.string.o9),
                ContactIconClickListener.getInstance());
        dialog.showDialog();

    }

    /**
     * Binds from a recipient without a cursor, so no section layout runs and firstRow keeps
     * whatever the last cursor bind set.
     */
    public void bindContact(RecipientEntry recipient, CharSequence displayText, CharSequence destination, ContactItemListener listener, boolean isChecked) {
        contact.bind(recipient, displayText, destination, isChecked);
        this.listener = listener;
        updateViews();
    }

    /**
     * Avatar entries show only the icon and name. Primary entries also show the second line, the
     * label and a check state taken from the listener. Any other entry leaves the visibilities
     * from the row's previous binding. The divider is hidden on the first row in every case.
     */
    private void updateViews() {
        primaryText.setText(contact.getDisplayName());
        secondaryText.setText(contact.getDisplayLabel());
        // The phone type from the entry picks a standard label, and the entry's address is passed
        // as the custom label text.
        labelText.setText(ContactsContract.
                CommonDataKinds.Phone.getTypeLabel
                        (getResources(), contact.getEntryType(),
                                contact.getAddress()));
        RecipientEntry recipient = contact.getChip();
        String displayLabel = String.valueOf(contact.getDisplayLabel());
        if (contact.hasAvatar()) {
            Uri avatarUri = AvatarUris.forParticipant(Participant.fromRecipient(recipient));
            iconView.setContact(avatarUri, (long) contact.getEntryId(),
                    contact.getDisplayKey(), displayLabel);
            iconView.setVisibility(View.VISIBLE);
            checkMark.setVisibility(View.GONE);
            labelText.setVisibility(View.GONE);
            secondaryText.setVisibility(View.GONE);
            primaryText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else if (contact.isPrimary()) {
            Uri avatarUri = AvatarUris.forParticipant(Participant.fromRecipient(recipient));
            iconView.setContact(avatarUri, (long) contact.getEntryId(),
                    contact.getDisplayKey(), displayLabel);
            iconView.setVisibility(View.VISIBLE);
            primaryText.setVisibility(View.VISIBLE);
            boolean isChecked = listener.isContactChecked(contact);
            setSelected(isChecked);
            checkMark.setSelected(isChecked);
            secondaryText.setVisibility(View.VISIBLE);
            labelText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        if (firstRow) {
            divider.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(final View view) {
        // The row only registers itself as its own listener, and a ContactItemListener must have
        // been bound first.
        Preconditions.checkState(view == this);
        Preconditions.checkState(listener != null);
        listener.onContactClicked(contact, this);
    }


    public void setImageClickHandlerDisabled(boolean disableImageClickHandler) {
        iconView.setImageClickHandlerDisabled(disableImageClickHandler);
    }

    /**
     * Read only during updateSectionLayout, so it must be set before bind to take effect.
     */
    public void setShowNumberListDialog(boolean showNumberList) {
        this.numberListEnabled = showNumberList;
    }
}
