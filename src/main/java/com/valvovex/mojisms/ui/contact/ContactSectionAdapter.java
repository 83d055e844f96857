/*
 * Recycler adapter that shows contact rows from a cursor, grouped into sections by a
 * ContactSectionIndexer built over that cursor. The indexer is rebuilt on every cursor swap and
 * answers all SectionIndexer calls, and the section index it gives a row also serves as that row's
 * sticky header id. Contact rows are ContactListItemViews from layout cg, bound from the cursor
 * with the listener given at construction; header rows are TextViews showing the section title.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.CursorRecyclerAdapter;

/**
 * Contact cursor adapter with section headers taken from the cursor.
 */
public class ContactSectionAdapter extends CursorRecyclerAdapter implements SectionIndexer, com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    /**
     * View holder for a contact row.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        public ContactViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Section view holder.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        SectionViewHolder(final View itemView) {
            super(itemView);
            // The root of the inflated section layout must itself be a TextView, or this cast
            // throws.
            titleView = (TextView) itemView;
        }
    }

    /**
     * Listener handed to every contact item view created by this adapter.
     */
    private final ContactListItemView.ContactItemListener itemListener;
    /**
     * Replaced on each swapCursor, so section lookups follow the cursor the base adapter was last
     * given.
     */
    protected ContactSectionIndexer sectionHelper;
    /**
     * Read only when a row view is created, so changing it affects new rows but not rows that were
     * already inflated and are being recycled.
     */
    private boolean showNumberListDialog = true;

    public ContactViewHolder createContactViewHolder(final Context context,
                                                     final ViewGroup parent, final int position) {
        // The root of layout cg is cast to ContactListItemView, so that layout must have such a
        // root.
        final ContactListItemView view = (ContactListItemView)
                LayoutInflater.from(context).inflate(R.layout.cg, parent, false);
        view.setShowNumberListDialog(showNumberListDialog);

        return new ContactViewHolder(view);
    }

    public void bindContactViewHolder(final ContactViewHolder viewHolder,
                                      final Context context, final Cursor cursor) {
        final ContactListItemView itemView = (ContactListItemView) viewHolder.itemView;
        itemView.bind(cursor, itemListener);
    }

    public ContactSectionAdapter(final Context context, final Cursor cursor,
                                 final ContactListItemView.ContactItemListener itemListener) {
        super(context, cursor, 0);
        this.itemListener = itemListener;
        sectionHelper = new ContactSectionIndexer(cursor);
        // When the indexer yields a cursor, it is swapped in so the base adapter reads the same
        // cursor whose positions the indexer maps; otherwise nothing is swapped after the base
        // constructor.
        if (sectionHelper.getCursor() != null) {
            swapCursor(sectionHelper.getCursor());
        }

        setHasStableIds(true);
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        // A new indexer is built for every swap, including one with a null cursor, and the base
        // adapter receives the indexer's cursor rather than the argument.
        sectionHelper = new ContactSectionIndexer(c);
        return super.swapCursor(sectionHelper.getCursor());
    }

    @Override
    public Object[] getSections() {
        return sectionHelper.getSections();
    }

    @Override
    public int getPositionForSection(final int sectionIndex) {
        return sectionHelper.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(final int position) {
        return sectionHelper.getSectionForPosition(position);
    }

    /**
     * Header id of a row: rows in the same section share one header.
     */
    @Override
    public long getHeaderId(int position) {
        // Example: if the indexer places positions 0 to 4 in section 0 and positions 5 to 9 in
        // section 1, rows 3 and 4 both return 0 and row 5 returns 1, which starts a new header.
        return getSectionForPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final Context context,
                                                      final ViewGroup parent,
                                                      final int viewType) {
        final ContactViewHolder baseViewHolder =
                createContactViewHolder(context, parent, viewType);
        return baseViewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder viewHolder,
                  final int position) {
        bindSectionViewHolder((SectionViewHolder) viewHolder, position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 final Context context, final Cursor cursor) {
        bindContactViewHolder((ContactViewHolder) viewHolder, context, cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
        return createSectionViewHolder(parent);
    }

    public SectionViewHolder createSectionViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.ch, parent, false);
        return new SectionViewHolder(view);
    }

    public void bindSectionViewHolder(final SectionViewHolder viewHolder, final int position) {
        // The section index is used directly on the getSections array, so the indexer must return
        // String titles and an index within that array; for example, section 2 of {A, B, C} shows
        // C.
        final int section = sectionHelper.getSectionForPosition(position);
        final Object[] sections = sectionHelper.getSections();
        final String title = (String) sections[section];
        viewHolder.titleView.setText(title);
    }

    public void setShowNumberListDialog(final boolean showNumberListDialog) {
        this.showNumberListDialog = showNumberListDialog;
    }
}
