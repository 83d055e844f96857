package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;

/**
 * Refreshes the stored participants (other than self) from the phone's contacts: name, photo,
 * contact id and lookup key; then the conversations' names and contact columns follow.
 */
public class ParticipantUpdateAction {

    private ParticipantUpdateAction() {
    }

    public static void start() {
        BaseAction.runOnActionThread(ParticipantUpdateAction::updateParticipants);
    }

    private static void updateParticipants() {
        final Context context = AppComponents.getInstance().getContext();
        final DataModel db = DataManager.getInstance().getDatabase();
        final Cursor participants = db.query("participants",
                new String[]{"_id", "send_destination"}, "sub_id=-2", null, null);
        try {
            while (participants.moveToNext()) {
                final String destination = participants.getString(1);
                if (destination == null) {
                    continue;
                }
                final Uri lookup = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(destination));
                final Cursor contact = context.getContentResolver().query(lookup, new String[]{
                        ContactsContract.PhoneLookup._ID,
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI,
                        ContactsContract.PhoneLookup.LOOKUP_KEY}, null, null, null);
                if (contact == null) {
                    continue;
                }
                try {
                    final ContentValues values = new ContentValues();
                    if (contact.moveToFirst()) {
                        values.put("contact_id", contact.getLong(0));
                        values.put("full_name", contact.getString(1));
                        values.put("profile_photo_uri", contact.getString(2));
                        values.put("lookup_key", contact.getString(3));
                    } else {
                        values.put("contact_id", -1);
                        values.putNull("lookup_key");
                    }
                    db.update("participants", values, "_id=?",
                            new String[]{participants.getString(0)});
                } finally {
                    contact.close();
                }
            }
        } finally {
            participants.close();
        }
        // One-to-one conversations take their participant's name and contact.
        db.execSQL("UPDATE conversations SET "
                + "name = (SELECT COALESCE(p.full_name, p.send_destination) FROM participants p "
                + "WHERE p._id = conversations.participant_id), "
                + "participant_contact_id = (SELECT p.contact_id FROM participants p "
                + "WHERE p._id = conversations.participant_id), "
                + "participant_lookup_key = (SELECT p.lookup_key FROM participants p "
                + "WHERE p._id = conversations.participant_id) "
                + "WHERE participant_count = 1");
        MessagingContentProvider.notifyEverythingChanged();
    }
}
