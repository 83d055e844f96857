/*
 * Shows the contact list. onCreateView wraps a ContactSectionAdapter in a ContactSideBarFragment
 * and starts loader 1. The loader callbacks push each loaded cursor into that wrapper and clear it
 * on reset. A row click opens the contact's profile, and no row is ever reported as checked.
 */
package com.valvovex.mojisms.ui.contact;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.Navigator;
import com.valvovex.mojisms.util.ContactLoaderProvider;

/**
 * Display contact list in SectionAdapter
 */
public class ContactListFragment extends MojiFragment implements
        LoaderManager.LoaderCallbacks,
        ContactListItemView.ContactItemListener {

    /**
     * Assigned in onCreateView before initLoader runs, because the loader callbacks write straight
     * into it.
     */
    protected ContactSideBarFragment adapter;

    /**
     * Subclasses can override this to supply another adapter; it starts with a null cursor until
     * the first load finishes.
     */
    protected ContactSectionAdapter createCursorAdapter() {
        return new ContactSectionAdapter(getActivity(), null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return ContactLoaderProvider.get(getActivity()).createContactListLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The callbacks are declared raw, so the loader and data are cast; data is the Cursor from
        // the loader built in onCreateLoader.
        bindCursor((Loader<Cursor>) loader, (Cursor) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new ContactSideBarFragment(getActivity(), createCursorAdapter());
        getLoaderManager().initLoader(1, null, this);
        return adapter.createView(container);
    }


    public void bindCursor(Loader<Cursor> loader, Cursor data) {
        adapter.setCursor(data);
    }

    @Override
    public boolean isContactChecked(final ChipEntry entry) {
        // This plain list has no selection, so every check mark stays off.
        return false;
    }

    @Override
    public void onContactClicked(final ChipEntry entry, final ContactListItemView itemView) {
        // The display label is converted with toString, so an entry without a label would throw
        // here.
        Navigator.get().openContactProfile(getActivity(), entry.getEntryId(), entry.getDisplayLabel().toString());
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        adapter.setCursor((Cursor) null);
    }
}
