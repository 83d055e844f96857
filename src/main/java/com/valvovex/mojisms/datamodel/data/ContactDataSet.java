package com.valvovex.mojisms.datamodel.data;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.valvovex.mojisms.datamodel.lease.DataLoader;
import com.valvovex.mojisms.datamodel.lease.Lease;

/**
 * The phone's contacts for the contact pickers: every phone number of every contact, and the
 * frequently contacted ones. Rows have the columns of {@link #PHONE_PROJECTION}, in its order.
 */
public class ContactDataSet extends Lease implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The most recipients one message may have.
     */
    private static final int MAX_RECIPIENTS = 50;

    private static final int ALL_CONTACTS_LOADER = 1;
    private static final int FREQUENT_CONTACTS_LOADER = 2;
    private static final String BINDING_NAME = "binding_name";

    /**
     * id, display name, destination, label, type, normalized destination, photo thumbnail uri,
     * contact id, lookup key.
     */
    static final String[] PHONE_PROJECTION = new String[]{
            Phone._ID,
            Phone.DISPLAY_NAME_PRIMARY,
            Phone.NUMBER,
            Phone.LABEL,
            Phone.TYPE,
            Phone.NORMALIZED_NUMBER,
            Phone.PHOTO_THUMBNAIL_URI,
            Phone.CONTACT_ID,
            Phone.LOOKUP_KEY
    };

    /**
     * Receives the contact cursors. The full picker gets the contact list and the frequent
     * contacts ({@link #init}); the small frequent picker only the frequent ones
     * ({@link #bindLoader}).
     */
    public interface ContactDataListener {
        default void onContactsLoaded(Cursor cursor) {
        }

        default void onRecentLoaded(Cursor cursor) {
        }

        default void onDataReset(ContactDataSet dataSet) {
        }

        default void onCursorLoaded(Cursor cursor) {
        }

        default void onCursorReset(Cursor cursor) {
        }

        default void onContactsUpdated(ContactDataSet dataSet) {
        }
    }

    private final Context context;
    private ContactDataListener listener;
    private LoaderManager loaderManager;
    private boolean frequentOnly;

    public ContactDataSet(final Context context, final ContactDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static boolean exceedsLimit(final int recipientCount) {
        return recipientCount > MAX_RECIPIENTS;
    }

    /**
     * Loads the contact list and the frequent contacts for the binding's owner.
     */
    public void init(final LoaderManager loaderManager, final DataLoader<ContactDataSet> binding) {
        start(loaderManager, binding, false);
    }

    /**
     * Loads only the frequent contacts for the binding's owner.
     */
    public void bindLoader(final LoaderManager loaderManager,
                           final DataLoader<ContactDataSet> binding) {
        start(loaderManager, binding, true);
    }

    private void start(final LoaderManager loaderManager, final DataLoader<ContactDataSet> binding,
                       final boolean frequentOnly) {
        this.loaderManager = loaderManager;
        this.frequentOnly = frequentOnly;
        final Bundle args = new Bundle();
        args.putString(BINDING_NAME, binding.getName());
        if (!frequentOnly) {
            loaderManager.initLoader(ALL_CONTACTS_LOADER, args, this);
        }
        loaderManager.initLoader(FREQUENT_CONTACTS_LOADER, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (id == ALL_CONTACTS_LOADER) {
            return new BoundCursorLoader(context, args.getString(BINDING_NAME), PHONE_PROJECTION,
                    null, Phone.SORT_KEY_PRIMARY);
        }
        return new BoundCursorLoader(context, args.getString(BINDING_NAME), PHONE_PROJECTION,
                Phone.TIMES_CONTACTED + " > 0", Phone.TIMES_CONTACTED + " DESC");
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        if (!matches(((BoundCursorLoader) loader).bindingName) || listener == null) {
            return;
        }
        if (loader.getId() == ALL_CONTACTS_LOADER) {
            listener.onContactsLoaded(cursor);
        } else if (frequentOnly) {
            listener.onCursorLoaded(cursor);
        } else {
            listener.onRecentLoaded(cursor);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        if (!matches(((BoundCursorLoader) loader).bindingName) || listener == null) {
            return;
        }
        if (frequentOnly) {
            listener.onCursorReset(null);
        } else {
            listener.onDataReset(this);
        }
    }

    @Override
    protected void onRelease() {
        listener = null;
        if (loaderManager != null) {
            loaderManager.destroyLoader(ALL_CONTACTS_LOADER);
            loaderManager.destroyLoader(FREQUENT_CONTACTS_LOADER);
            loaderManager = null;
        }
    }

    /**
     * A phone-number loader that remembers which binding asked for it.
     */
    private static class BoundCursorLoader extends CursorLoader {
        final String bindingName;

        BoundCursorLoader(final Context context, final String bindingName,
                          final String[] projection, final String selection,
                          final String sortOrder) {
            super(context, Phone.CONTENT_URI, projection, selection, null, sortOrder);
            this.bindingName = bindingName;
        }
    }
}
