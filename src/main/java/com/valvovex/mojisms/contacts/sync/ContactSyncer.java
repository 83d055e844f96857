package com.valvovex.mojisms.contacts.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the contacts' "times contacted", which the frequent contacts are sorted by, in step with
 * the messages the user sends.
 */
public class ContactSyncer {
    private final ContentResolver resolver;

    public ContactSyncer(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Marks the phone entries of these numbers as texted now.
     */
    public void addContacts(ArrayList<String> numbers) {
        List<String> dataIds = new ArrayList<>();
        for (String number : numbers) {
            if (TextUtils.isEmpty(number)) {
                continue;
            }
            Cursor cursor = resolver.query(Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{Phone._ID}, null, null, null);
            if (cursor == null) {
                continue;
            }
            try {
                while (cursor.moveToNext()) {
                    dataIds.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        if (dataIds.isEmpty()) {
            return;
        }
        Uri uri = ContactsContract.DataUsageFeedback.FEEDBACK_URI.buildUpon()
                .appendPath(TextUtils.join(",", dataIds))
                .appendQueryParameter(ContactsContract.DataUsageFeedback.USAGE_TYPE,
                        ContactsContract.DataUsageFeedback.USAGE_TYPE_SHORT_TEXT)
                .build();
        resolver.update(uri, new ContentValues(), null, null);
    }

    /**
     * Numbers not in the contacts yet: the contacts keep no usage for them, so nothing is marked.
     */
    public void removeContacts(ArrayList<String> numbers) {
        timber.log.Timber.d("not in contacts, no usage kept: %s", numbers);
    }
}
