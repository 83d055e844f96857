/*
 * Contact section adapter whose section and sticky header rows are inflated from layout b9 instead
 * of the parent's ch; everything else is inherited.
 */
package com.valvovex.mojisms.ui.contact;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.R;

/**
 * Section adapter for the contact list that uses its own section header layout.
 */
public class ContactListAdapter extends ContactSectionAdapter {
    public ContactListAdapter(Context context, Cursor cursor,
                              ContactListItemView.ContactItemListener itemListener) {
        super(context, cursor, itemListener);
    }

    @Override
    public SectionViewHolder createSectionViewHolder(final ViewGroup parent) {
        final int contactListSection = R.layout.b9;
        final View view = LayoutInflater.from(mContext).inflate(contactListSection, parent,
                false);
        // SectionViewHolder casts the inflated root to TextView, so the root of layout b9 must be
        // a TextView.
        return new SectionViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
        // Sticky headers are built through the same method, so they also use layout b9.
        return createSectionViewHolder(parent);
    }
}
