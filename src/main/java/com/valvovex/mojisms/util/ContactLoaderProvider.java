package com.valvovex.mojisms.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.ui.event.detail.EventInfo;

/**
 * Queries of the device's contacts: the contact list, destination lookups and filters, and the
 * recipient entries made from their rows.
 */
public final class ContactLoaderProvider {
    /**
     * Columns of every contact query here. Phones and emails share the data columns, so one
     * projection reads both: 0 contact id, 1 display name, 2 destination (number or address),
     * 3 label, 4 type, 5 normalized destination, 6 photo thumbnail Uri, 7 data row id.
     */
    public static final class ContactQuery {
        public static final String[] PROJECTION = new String[] {
                Phone.CONTACT_ID,
                Phone.DISPLAY_NAME_PRIMARY,
                Phone.NUMBER,
                Phone.LABEL,
                Phone.TYPE,
                Phone.NORMALIZED_NUMBER,
                Phone.PHOTO_THUMBNAIL_URI,
                Phone._ID,
        };

        static final int CONTACT_ID = 0;
        static final int DISPLAY_NAME = 1;
        static final int DESTINATION = 2;
        static final int LABEL = 3;
        static final int TYPE = 4;
        static final int NORMALIZED_DESTINATION = 5;
        static final int PHOTO_THUMBNAIL_URI = 6;
        static final int DATA_ID = 7;

        private ContactQuery() {
        }
    }

    /**
     * A contact query ready to run on the calling thread.
     */
    public static final class CursorQuery {
        private final Context context;
        private final Uri uri;

        CursorQuery(final Context context, final Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * Runs the query; the caller closes the cursor. Null when the provider gives none.
         */
        public Cursor load() {
            return context.getContentResolver().query(uri, ContactQuery.PROJECTION, null, null,
                    Phone.SORT_KEY_PRIMARY);
        }
    }

    private final Context context;

    private ContactLoaderProvider(final Context context) {
        this.context = context;
    }

    public static ContactLoaderProvider get(final Context context) {
        return new ContactLoaderProvider(context);
    }

    /**
     * A loader of all phone numbers of the contacts for the contact list, sorted by name. Its
     * rows keep the column order the list's rows read (ConversationParticipant.loadFromCursor):
     * 0 contact id, 1 display name, 2 photo thumbnail Uri, 3 number, 4 type, 5 label, 6 lookup
     * key, 7 data row id.
     */
    public Loader<Cursor> createContactListLoader() {
        return new CursorLoader(context, Phone.CONTENT_URI, new String[] {
                Phone.CONTACT_ID,
                Phone.DISPLAY_NAME_PRIMARY,
                Phone.PHOTO_THUMBNAIL_URI,
                Phone.NUMBER,
                Phone.TYPE,
                Phone.LABEL,
                Phone.LOOKUP_KEY,
                Phone._ID,
        }, null, null, Phone.SORT_KEY_PRIMARY);
    }

    /**
     * A loader of all phone numbers of the contacts, sorted by name; with a filter, only the
     * contacts matching it.
     */
    public Loader<Cursor> createContactsLoader(final String filter) {
        final Uri uri = TextUtils.isEmpty(filter) ? Phone.CONTENT_URI
                : Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(filter));
        return new CursorLoader(context, uri, ContactQuery.PROJECTION, null, null,
                Phone.SORT_KEY_PRIMARY);
    }

    public static boolean canReadContacts() {
        return PermissionUtils.hasPermission(Manifest.permission.READ_CONTACTS);
    }

    /**
     * The contact rows of one destination: an email address or a phone number.
     */
    public static CursorQuery lookupDestination(final Context context, final String destination) {
        final Uri uri = Patterns.EMAIL_ADDRESS.matcher(destination).matches()
                ? Uri.withAppendedPath(Email.CONTENT_LOOKUP_URI, Uri.encode(destination))
                : Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(destination));
        return new CursorQuery(context, uri);
    }

    public static CursorQuery filterPhones(final Context context, final String filter) {
        return new CursorQuery(context,
                Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(filter)));
    }

    public static CursorQuery filterEmails(final Context context, final String filter) {
        return new CursorQuery(context,
                Uri.withAppendedPath(Email.CONTENT_FILTER_URI, Uri.encode(filter)));
    }

    /**
     * Phone numbers and email addresses matching the filter, in one sorted query.
     */
    public static CursorQuery filterDestinations(final Context context, final String filter) {
        return new CursorQuery(context, Uri.withAppendedPath(
                ContactsContract.CommonDataKinds.Contactables.CONTENT_FILTER_URI,
                Uri.encode(filter)));
    }

    /**
     * The entry of the cursor's current row, a row of ContactQuery.PROJECTION.
     *
     * @param firstEntry whether this is the first row of its contact
     */
    public static RecipientEntry createRecipientEntry(final Cursor cursor,
            final boolean firstEntry) {
        return createRecipient(cursor.getString(ContactQuery.DISPLAY_NAME),
                ContactsContract.DisplayNameSources.STRUCTURED_NAME,
                cursor.getString(ContactQuery.LABEL),
                cursor.getInt(ContactQuery.TYPE),
                cursor.getString(ContactQuery.NORMALIZED_DESTINATION),
                cursor.getLong(ContactQuery.CONTACT_ID),
                cursor.getString(ContactQuery.PHOTO_THUMBNAIL_URI),
                cursor.getLong(ContactQuery.DATA_ID),
                cursor.getString(ContactQuery.DESTINATION),
                firstEntry);
    }

    /**
     * A recipient entry of a contact's destination. The first destination of a contact is its
     * top-level entry, the others are second-level entries. The normalized destination is what
     * rows are matched by; the entry carries the destination as the contact has it.
     */
    public static RecipientEntry createRecipient(final String displayName,
            final int displayNameSource, final String destinationLabel, final int destinationType,
            final String normalizedDestination, final long contactId, final String thumbnailUri,
            final long dataId, final String destination, final boolean firstLevel) {
        if (firstLevel) {
            return RecipientEntry.constructTopLevelEntry(displayName, displayNameSource,
                    destination, destinationType, destinationLabel, contactId, null, dataId,
                    thumbnailUri, true, null);
        }
        return RecipientEntry.constructSecondLevelEntry(displayName, displayNameSource,
                destination, destinationType, destinationLabel, contactId, null, dataId,
                thumbnailUri, true, null);
    }

    /**
     * The contact of a phone number as a display holder: id is the contact id, title its name,
     * time the number, address its photo Uri and notes its lookup key. Null when no contact has
     * the number.
     */
    public static EventInfo findContactInfo(final Context context, final String number) {
        final Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        final String[] projection = new String[] {
                PhoneLookup._ID,
                PhoneLookup.DISPLAY_NAME,
                PhoneLookup.PHOTO_THUMBNAIL_URI,
                PhoneLookup.LOOKUP_KEY,
        };
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            final EventInfo info = new EventInfo();
            info.id = cursor.getLong(0);
            info.title = cursor.getString(1);
            info.time = number;
            info.address = cursor.getString(2);
            info.notes = cursor.getString(3);
            return info;
        }
    }

    /**
     * Shows the contact's card next to the view, or, for a number without a contact, offers to
     * add it to the contacts.
     */
    public static void openContactCard(final Activity activity, final View view,
            final String contactId, final String avatarUri, final Uri avatar,
            final String phoneNumber) {
        final long id = TextUtils.isEmpty(contactId) ? -1 : Long.parseLong(contactId);
        if (id > 0) {
            ContactsContract.QuickContact.showQuickContact(activity, view,
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id),
                    ContactsContract.QuickContact.MODE_LARGE, null);
        } else {
            final Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                    Uri.fromParts("tel", phoneNumber, null));
            try {
                activity.startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                Logger2.error("MojiApp", "No contacts app to add " + phoneNumber, e);
            }
        }
    }
}
