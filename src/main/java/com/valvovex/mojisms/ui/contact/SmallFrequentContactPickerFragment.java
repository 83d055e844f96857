/*
 * Compact grid of frequent contacts that lets a host toggle recipients by tapping them. When
 * contacts can be read, a ContactDataSet loader feeds its cursor into ContactAdapter, which shows
 * at most six rows in three columns. Each ContactVH binds a reused ChipEntry and colours the name
 * by asking the ContactPickerListener whether that contact is checked. Taps are passed to the
 * listener, and refresh() rebinds every item so colours follow selection changes made elsewhere.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Reference;
import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.ContactDataSet;
import com.valvovex.mojisms.ui.GridDividerDecoration;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.util.ContactLoaderProvider;

public class SmallFrequentContactPickerFragment extends MojiFragment
    implements ContactDataSet.ContactDataListener {
  @BindView(R.id.fd)
  RecyclerView mRecyclerView;

  private ContactPickerListener listener;
  private Context context;
  private ContactAdapter adapter;

  /**
   * Set in setupRecycler only when contacts can be read; otherwise it stays empty.
   */
  final DataLoader<ContactDataSet> contactLoader = Reference.<ContactDataSet>managedOf(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.jz, container, false);
    ButterKnife.bind(this, view);
    this.context = getActivity();
    setupRecycler();
    return view;
  }

  private void setupRecycler() {
    // Without contacts access, no cursor ever arrives and the grid shows zero items.
    if (ContactLoaderProvider.canReadContacts()) {
      contactLoader.set(DataManager.getInstance()
          .createContactDataSet(getActivity(), this));
      contactLoader.get().bindLoader(getLoaderManager(), contactLoader);
    }

    adapter = new ContactAdapter();
    mRecyclerView.setAdapter(adapter);
    // Three columns, with at most six items from getItemCount, gives at most two rows.
    mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

    GridDividerDecoration decoration = new GridDividerDecoration(context);
    decoration.setDividerColor(R.color.b7);
    decoration.setDividerSize(R.dimen.gd);

    mRecyclerView.addItemDecoration(decoration);
  }

  @Override
  public void onCursorReset(Cursor cursor) {

  }

  @Override
  public void onCursorLoaded(Cursor cursor) {
    // Each newly loaded cursor replaces the adapter's one and redraws the whole grid;
    // onCursorReset leaves the old cursor in place.
    adapter.swapCursor(cursor);
  }

  @Override
  public void onContactsUpdated(ContactDataSet dataSet) {

  }

  /**
   * Holders copy the listener in createContactViewHolder, so only holders created after this call
   * receive it.
   */
  public void setListener(ContactPickerListener listener) {
    this.listener = listener;
  }

  public void refresh() {
    // Rebinds all items without reloading, so each name colour is recomputed against the
    // listener's current selection.
    adapter.notifyDataSetChanged();
  }

  class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first load; getItemCount then reports zero items, so bindContact is not
     * reached without a cursor.
     */
    private Cursor cursor;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindContact((ContactVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createContactViewHolder(parent, viewType);
    }

    public void swapCursor(Cursor cursor) {
      this.cursor = cursor;
      notifyDataSetChanged();
    }

    public ContactVH createContactViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View root = inflater.inflate(R.layout.h5, parent, false);
      ContactVH vh = new ContactVH(root);
      vh.setListener(listener);
      return vh;
    }

    public void bindContact(ContactVH holder, int position) {
      // The cursor is shared by all holders, so it is positioned on each bind before the holder
      // reads it.
      cursor.moveToPosition(position);
      holder.bind(cursor);
    }

    @Override
    public int getItemCount() {
      // Example: a cursor of 10 rows shows 6 items, one of 4 rows shows 4, and a null cursor shows
      // none.
      return Math.min(6, (cursor == null ? 0 : cursor.getCount()));
    }
  }

  class ContactVH extends RecyclerView.ViewHolder {

    @BindView(R.id.lr)
    TextView mContactName;

    @BindView(R.id.mj)
    TextView mContactNumber;

    @BindView(R.id.h8)
    View mRootView;

    private ContactPickerListener listener;
    /**
     * One ChipEntry per holder. It is rebound from the cursor on each bind and passed to the
     * listener on a tap.
     */
    private ChipEntry contact;

    public ContactVH(View view) {
      super(view);
      ButterKnife.bind(this, view);
      contact = DataManager.getInstance().createChipEntry();
      mRootView.setOnClickListener(this::onRootClick);
    }

    void onRootClick(View view) {
      if (listener != null) {
        // The colour is updated right after the listener handles the tap, reading the checked
        // state again rather than assuming it flipped.
        listener.onContactClick(contact, mContactName);
        updateNameColor();
      }
    }

    private void updateNameColor() {
      boolean isContactChecked = listener != null && listener.isContactChecked(contact);
      // b6 marks a checked contact and b5 an unchecked one; with no listener the name always uses
      // b5.
      int colorId = isContactChecked ? R.color.b6 : R.color.b5;
      mContactName.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Binds an item. The number is only shown when a neighbouring row belongs to the same entry.
     */
    public void bind(Cursor cursor) {
      contact.bindCursor(cursor);
      mContactName.setText(contact.getDisplayName());
      mContactNumber.setText(contact.getDisplayAddress());

      // -1 means no neighbouring row was read.
      long previousEntryId = -1;

      // Example: rows with entry ids 7, 7, 9. Row 0 sees id 7 after it and row 1 sees id 7 before
      // it, so both show their number; row 2 matches neither and hides it.
      if (cursor.getPosition() > 0 && cursor.moveToPrevious()) {
        ChipEntry previousEntry = DataManager.getInstance().createChipEntry();
        previousEntry.bindCursor(cursor);
        previousEntryId = previousEntry.getEntryId();
        // Returns the cursor to this row before looking ahead.
        cursor.moveToNext();
      }

      long nextEntryId = -1;

      if (cursor.moveToNext()) {
        ChipEntry nextEntry = DataManager.getInstance().createChipEntry();
        nextEntry.bindCursor(cursor);
        nextEntryId = nextEntry.getEntryId();
        // Moves back to this row after reading the next one.
        cursor.moveToPrevious();
      }

      long entryId = contact.getEntryId();

      if (entryId == previousEntryId || entryId == nextEntryId) {
        mContactNumber.setVisibility(View.VISIBLE);
      } else {
        mContactNumber.setVisibility(View.GONE);
      }

      updateNameColor();
    }

    public void setListener(ContactPickerListener listener) {
      this.listener = listener;
    }
  }

  /**
   * isContactChecked decides the name colour; onContactClick receives the tapped entry and its
   * name view.
   */
  public interface ContactPickerListener {
    void onContactClick(ChipEntry contact, TextView v);

    boolean isContactChecked(ChipEntry contact);
  }
}
