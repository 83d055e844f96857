package com.valvovex.mojisms.datamodel.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.backend.mojisms.MojismsApiClient;
import com.valvovex.mojisms.backend.mojisms.model.HotLine;
import com.valvovex.mojisms.backend.mojisms.model.HotLineQueryResult;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.MessagingContentProvider;
import com.valvovex.mojisms.datamodel.data.HotLineData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Refreshes the stored participants (other than self) from the phone's contacts: name, photo,
 * contact id and lookup key; hotlines get their business name; then the conversations' names and
 * contact columns follow.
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
                new String[]{"_id", "send_destination", "full_name"}, "sub_id=-2", null, null);
        final Map<String, String> unnamed = new HashMap<>();
        try {
            while (participants.moveToNext()) {
                final String destination = participants.getString(1);
                if (destination == null) {
                    continue;
                }
                if (TextUtils.isEmpty(participants.getString(2))) {
                    unnamed.put(participants.getString(0), destination);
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
                        unnamed.remove(participants.getString(0));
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
        nameHotlines(db, unnamed);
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

    /**
     * Participants without a contact or a name that are hotlines take the business's name: from
     * the hotline directory, else from the server, whose answers join the directory.
     */
    private static void nameHotlines(final DataModel db, final Map<String, String> unnamed) {
        if (unnamed.isEmpty()) {
            return;
        }
        final DataRepository directory = DataRepository.getInstance();
        final Map<String, String> names = new HashMap<>();
        for (final HotLineData hotline : directory.findHotlinesByNumbers(
                new HashSet<>(unnamed.values()))) {
            names.put(hotline.number, hotline.company);
        }
        final List<String> unknown = new ArrayList<>(new HashSet<>(unnamed.values()));
        unknown.removeAll(names.keySet());
        if (!unknown.isEmpty()) {
            try {
                final HotLineQueryResult answer = MojismsApiClient.getInstance()
                        .getHotLines(unknown).toBlocking().single().data;
                for (final Map.Entry<String, HotLine> hotline : answer.hotlines.entrySet()) {
                    directory.insertHotline(new HotLineData(hotline.getValue()));
                    names.put(hotline.getKey(), hotline.getValue().company);
                }
            } catch (final RuntimeException e) {
                Timber.w(e, "hotline query failed");
            }
        }
        for (final Map.Entry<String, String> participant : unnamed.entrySet()) {
            final String name = names.get(participant.getValue());
            if (name != null) {
                final ContentValues values = new ContentValues();
                values.put("full_name", name);
                db.update("participants", values, "_id=?", new String[]{participant.getKey()});
            }
        }
    }
}
