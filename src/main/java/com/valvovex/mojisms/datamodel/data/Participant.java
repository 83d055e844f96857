package com.valvovex.mojisms.datamodel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.android.ex.chips.RecipientEntry;
import com.valvovex.mojisms.datamodel.DataManager;
import com.valvovex.mojisms.datamodel.DataModel;
import com.valvovex.mojisms.ui.event.detail.EventInfo;
import com.valvovex.mojisms.util.ContactLoaderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the "participants" table: a sender or recipient of messages, or a self row (one per
 * subscription; sub id -1 is the default one). Other people's rows have sub id -2.
 */
public class Participant implements Parcelable {
    /**
     * Sub id of a row that is not self.
     */
    static final int OTHER_THAN_SELF_SUB_ID = -2;
    /**
     * Sub id of the default self row.
     */
    static final int DEFAULT_SELF_SUB_ID = -1;

    private static final String UNKNOWN_SENDER_DESTINATION = "unknown_sender";

    /**
     * The participants table columns, in the order {@link #fromCursor} reads them.
     */
    public static class Projection {
        public static final String[] COLUMNS = new String[]{
                "_id",
                "sub_id",
                "sim_slot_id",
                "normalized_destination",
                "send_destination",
                "display_destination",
                "full_name",
                "first_name",
                "nickname",
                "profile_photo_uri",
                "avatar_uri",
                "contact_id",
                "lookup_key",
                "blocked",
                "favorite",
                "subscription_color",
                "subscription_name",
                "what_is_up",
                "last_message_time",
                "last_active_time",
                "im_check_status",
                "im_check_time",
                "full_name_timestamp",
                "profile_photo_timestamp",
                "update_timestamp"
        };

        static final int INDEX_ID = 0;
        static final int INDEX_SUB_ID = 1;
        static final int INDEX_SIM_SLOT_ID = 2;
        static final int INDEX_NORMALIZED_DESTINATION = 3;
        static final int INDEX_SEND_DESTINATION = 4;
        static final int INDEX_DISPLAY_DESTINATION = 5;
        static final int INDEX_FULL_NAME = 6;
        static final int INDEX_FIRST_NAME = 7;
        static final int INDEX_NICKNAME = 8;
        static final int INDEX_PROFILE_PHOTO_URI = 9;
        static final int INDEX_AVATAR_URI = 10;
        static final int INDEX_CONTACT_ID = 11;
        static final int INDEX_LOOKUP_KEY = 12;
        static final int INDEX_BLOCKED = 13;
        static final int INDEX_FAVORITE = 14;
        static final int INDEX_SUBSCRIPTION_COLOR = 15;
        static final int INDEX_SUBSCRIPTION_NAME = 16;
        static final int INDEX_WHAT_IS_UP = 17;
        static final int INDEX_LAST_MESSAGE_TIME = 18;
        static final int INDEX_LAST_ACTIVE_TIME = 19;
        static final int INDEX_IM_CHECK_STATUS = 20;
        static final int INDEX_IM_CHECK_TIME = 21;
        static final int INDEX_FULL_NAME_TIMESTAMP = 22;
        static final int INDEX_PROFILE_PHOTO_TIMESTAMP = 23;
        static final int INDEX_UPDATE_TIMESTAMP = 24;
    }

    private String id;
    private int subId = OTHER_THAN_SELF_SUB_ID;
    private int slotId = -1;
    private String normalizedDestination;
    private String sendDestination;
    private String displayDestination;
    private String fullName;
    private String firstName;
    private String nickname;
    private String profilePhotoUri;
    private String avatarUri;
    private long contactId = -1;
    private String lookupKey;
    private boolean blocked;
    private boolean favorite;
    private int subscriptionColor;
    private String subscriptionName;
    private String whatIsUp;
    private long lastMessageTime;
    private long lastActiveTime;
    private int imCheckStatus = -1;
    private long imCheckTime;
    private long fullNameTimestamp;
    private long profilePhotoTimestamp;
    private long updateTimestamp;

    private Participant() {
    }

    public static Participant fromCursor(final Cursor cursor) {
        final Participant p = new Participant();
        p.id = cursor.getString(Projection.INDEX_ID);
        p.subId = cursor.getInt(Projection.INDEX_SUB_ID);
        p.slotId = cursor.getInt(Projection.INDEX_SIM_SLOT_ID);
        p.normalizedDestination = cursor.getString(Projection.INDEX_NORMALIZED_DESTINATION);
        p.sendDestination = cursor.getString(Projection.INDEX_SEND_DESTINATION);
        p.displayDestination = cursor.getString(Projection.INDEX_DISPLAY_DESTINATION);
        p.fullName = cursor.getString(Projection.INDEX_FULL_NAME);
        p.firstName = cursor.getString(Projection.INDEX_FIRST_NAME);
        p.nickname = cursor.getString(Projection.INDEX_NICKNAME);
        p.profilePhotoUri = cursor.getString(Projection.INDEX_PROFILE_PHOTO_URI);
        p.avatarUri = cursor.getString(Projection.INDEX_AVATAR_URI);
        p.contactId = cursor.getLong(Projection.INDEX_CONTACT_ID);
        p.lookupKey = cursor.getString(Projection.INDEX_LOOKUP_KEY);
        p.blocked = cursor.getInt(Projection.INDEX_BLOCKED) != 0;
        p.favorite = cursor.getInt(Projection.INDEX_FAVORITE) != 0;
        p.subscriptionColor = cursor.getInt(Projection.INDEX_SUBSCRIPTION_COLOR);
        p.subscriptionName = cursor.getString(Projection.INDEX_SUBSCRIPTION_NAME);
        p.whatIsUp = cursor.getString(Projection.INDEX_WHAT_IS_UP);
        p.lastMessageTime = cursor.getLong(Projection.INDEX_LAST_MESSAGE_TIME);
        p.lastActiveTime = cursor.getLong(Projection.INDEX_LAST_ACTIVE_TIME);
        p.imCheckStatus = cursor.getInt(Projection.INDEX_IM_CHECK_STATUS);
        p.imCheckTime = cursor.getLong(Projection.INDEX_IM_CHECK_TIME);
        p.fullNameTimestamp = cursor.getLong(Projection.INDEX_FULL_NAME_TIMESTAMP);
        p.profilePhotoTimestamp = cursor.getLong(Projection.INDEX_PROFILE_PHOTO_TIMESTAMP);
        p.updateTimestamp = cursor.getLong(Projection.INDEX_UPDATE_TIMESTAMP);
        return p;
    }

    /**
     * A participant that is not yet stored, for a phone number, email or IM address.
     */
    public static Participant fromDestination(final String destination) {
        final Participant p = new Participant();
        p.sendDestination = destination;
        p.normalizedDestination = normalize(destination);
        p.displayDestination = destination;
        return p;
    }

    public static Participant fromNumber(final String number) {
        return fromDestination(number);
    }

    /**
     * A participant for a chips recipient, carrying its contact's name and photo.
     */
    public static Participant fromRecipient(final RecipientEntry entry) {
        final Participant p = fromDestination(entry.getDestination());
        p.fullName = entry.getDisplayName();
        p.contactId = entry.getContactId();
        p.lookupKey = entry.getLookupKey();
        p.profilePhotoUri = entry.getPhotoThumbnailUri() == null
                ? null : entry.getPhotoThumbnailUri().toString();
        return p;
    }

    public static Participant fromChip(final RecipientEntry entry) {
        return fromRecipient(entry);
    }

    public static Participant fromRecipientEntry(final RecipientEntry entry) {
        return fromRecipient(entry);
    }

    public static String getUnknownSenderDestination() {
        return UNKNOWN_SENDER_DESTINATION;
    }

    /**
     * Phone numbers lose their separators; other destinations (email, IM names, alphanumeric
     * senders such as "VXBANK") stay as given.
     */
    static String normalize(final String destination) {
        if (destination == null) {
            return null;
        }
        if (destination.contains("@") || hasLetters(destination)) {
            return destination;
        }
        return PhoneNumberUtils.stripSeparators(destination);
    }

    private static boolean hasLetters(final String destination) {
        return destination.matches(".*\\p{L}.*");
    }

    /**
     * A service sends under a name of letters ("VXBANK"), not under a phone number or an address.
     */
    public boolean isServiceSender() {
        return normalizedDestination != null && hasLetters(normalizedDestination)
                && !normalizedDestination.contains("@")
                && !UNKNOWN_SENDER_DESTINATION.equals(normalizedDestination);
    }

    /**
     * Takes the name, photo, contact id and lookup key of the phone's contact with this
     * destination, when there is one.
     */
    public void fillFromContact(final Context context) {
        final EventInfo contact = ContactLoaderProvider.findContactInfo(context, sendDestination);
        if (contact != null) {
            contactId = contact.id;
            fullName = contact.title;
            profilePhotoUri = contact.address;
            lookupKey = contact.notes;
        }
    }

    // Loading

    private static List<Participant> query(final DataModel db, final String selection,
                                           final String[] args) {
        final List<Participant> list = new ArrayList<>();
        final Cursor cursor = db.query("participants", Projection.COLUMNS, selection, args, null);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Participant first(final List<Participant> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The stored row with this row id, or null.
     */
    public static Participant getFromId(final DataModel db, final String participantId) {
        return first(query(db, "_id=?", new String[]{participantId}));
    }

    public static Participant findById(final String participantId) {
        return getFromId(DataManager.getInstance().getDatabase(), participantId);
    }

    /**
     * Every stored row of one contact.
     */
    public static List<Participant> findById(final DataModel db, final long contactId) {
        return query(db, "contact_id=? AND sub_id=?",
                new String[]{String.valueOf(contactId), String.valueOf(OTHER_THAN_SELF_SUB_ID)});
    }

    /**
     * Every stored row, other than self, for this number.
     */
    public static List<Participant> findByNumber(final DataModel db, final String number) {
        return query(db, "normalized_destination=? AND sub_id=?",
                new String[]{normalize(number), String.valueOf(OTHER_THAN_SELF_SUB_ID)});
    }

    /**
     * The stored rows with the given participant row id (a conversation's participant_id).
     */
    public static List<Participant> findAllByConversation(final DataModel db,
                                                          final long participantRowId) {
        return query(db, "_id=?", new String[]{String.valueOf(participantRowId)});
    }

    /**
     * The first participant, other than self, of a conversation; null when there is none.
     */
    public static Participant loadById(final DataModel db, final String conversationId) {
        return first(query(db, "sub_id=? AND _id IN (SELECT participant_id FROM "
                        + "conversation_participants WHERE conversation_id=?)",
                new String[]{String.valueOf(OTHER_THAN_SELF_SUB_ID), conversationId}));
    }

    // Identity and destinations

    public String getId() {
        return id;
    }

    /**
     * Keys the participant in maps: the row id once stored, else the destination.
     */
    public String getKey() {
        return id != null ? id : normalizedDestination;
    }

    public int getSubId() {
        return subId;
    }

    public boolean isSelf() {
        return subId != OTHER_THAN_SELF_SUB_ID;
    }

    public String getNormalizedDestination() {
        return normalizedDestination;
    }

    public String getAddress() {
        return sendDestination;
    }

    public String getNumber() {
        return sendDestination;
    }

    public String getPhoneNumber() {
        return sendDestination;
    }

    public void setPhoneNumber(final String number) {
        sendDestination = number;
        normalizedDestination = normalize(number);
        displayDestination = number;
    }

    public String getDestination() {
        return sendDestination;
    }

    /**
     * @param normalized true for the normalized form
     */
    public String getDestination(final boolean normalized) {
        return normalized ? normalizedDestination : sendDestination;
    }

    public boolean isGroup() {
        return false;
    }

    public boolean isValid() {
        return isSelf() || !TextUtils.isEmpty(normalizedDestination);
    }

    // Names

    public String getFullName() {
        return fullName;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public String getName() {
        return fullName;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The full name, else the first name, else the destination.
     */
    public String getDisplayName() {
        return getDisplayName(true);
    }

    /**
     * @param preferFullName false to show the first name when there is one
     */
    public String getDisplayName(final boolean preferFullName) {
        if (!preferFullName && !TextUtils.isEmpty(firstName)) {
            return firstName;
        }
        if (!TextUtils.isEmpty(fullName)) {
            return fullName;
        }
        if (!TextUtils.isEmpty(firstName)) {
            return firstName;
        }
        return displayDestination;
    }

    /**
     * The name shown for the participant: the full name, which is what name readers such as the
     * Me tab take.
     */
    public void setDisplayName(final String displayName) {
        this.fullName = displayName;
    }

    public String getFormattedName(final boolean preferFullName) {
        return getDisplayName(preferFullName);
    }

    public String getAvatarName(final boolean preferFullName) {
        return getDisplayName(preferFullName);
    }

    public String getSenderName() {
        return getDisplayName(true);
    }

    /**
     * The name the letter avatar is drawn from; null when only a destination is known.
     */
    public String getLetterName() {
        return !TextUtils.isEmpty(fullName) ? fullName : firstName;
    }

    /**
     * The display name as the single argument of a prompt string.
     */
    public Object[] getNameForPrompt() {
        return new Object[]{getDisplayName(true)};
    }

    public void setFullNameTimestamp(final long timestamp) {
        fullNameTimestamp = timestamp;
    }

    // Contact

    public long getContactId() {
        return contactId;
    }

    public String getContactIdString() {
        return String.valueOf(contactId);
    }

    public String getLookupKey() {
        return lookupKey;
    }

    /**
     * Identifies the contact of this participant for caches: lookup key and contact id.
     */
    public String getContactKey() {
        return lookupKey + "/" + contactId;
    }

    // Photos

    /**
     * The avatar chosen in the app, else the contact's photo.
     */
    public String getAvatarUri() {
        return !TextUtils.isEmpty(avatarUri) ? avatarUri : profilePhotoUri;
    }

    public void setAvatarUri(final String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public String getProfilePhotoUri() {
        return profilePhotoUri;
    }

    public void setProfilePhotoUri(final String uri) {
        profilePhotoUri = uri;
    }

    public String getPhotoUri() {
        return getAvatarUri();
    }

    public String getPhotoUriString() {
        return getAvatarUri();
    }

    public void setProfilePhotoTimestamp(final long timestamp) {
        profilePhotoTimestamp = timestamp;
    }

    /**
     * A stable colour slot for the letter avatar, taken from the destination.
     */
    public int getColorIndex() {
        return normalizedDestination == null ? 0 : Math.abs(normalizedDestination.hashCode());
    }

    // Flags and times

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(final boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(final boolean favorite) {
        this.favorite = favorite;
    }

    public String getWhatIsUp() {
        return whatIsUp;
    }

    public void setWhatIsUp(final String whatIsUp) {
        this.whatIsUp = whatIsUp;
    }

    public long getTimestamp() {
        return lastMessageTime;
    }

    public void setLastMessageTime(final long time) {
        lastMessageTime = time;
    }

    public void setLastActiveTime(final long time) {
        lastActiveTime = time;
    }

    /**
     * -1 not checked yet, 0 offline, 1 online.
     */
    public int getImCheckStatus() {
        return imCheckStatus;
    }

    public void setImCheckTime(final long time) {
        imCheckTime = time;
    }

    public void setUpdateTimestamp(final long timestamp) {
        updateTimestamp = timestamp;
    }

    /**
     * Not in the contacts yet.
     */
    public boolean isPending() {
        return contactId < 0;
    }

    /**
     * Self rows take no part in contact sync.
     */
    public boolean isExcluded() {
        return isSelf();
    }

    // Subscription (self rows)

    /**
     * The SIM slot of a self row, -1 when the subscription is not in the phone.
     */
    public int getPosition() {
        return slotId;
    }

    /**
     * The subscription's colour, used to mark what was sent through it.
     */
    public int getDisplayPosition() {
        return subscriptionColor;
    }

    public String getLabel() {
        return subscriptionName;
    }

    public String getDescription() {
        return displayDestination;
    }

    /**
     * A self row of a real subscription, not the default placeholder.
     */
    public boolean isSelectable() {
        return isSelf() && subId != DEFAULT_SELF_SUB_ID;
    }

    public boolean isAvailable() {
        return slotId >= 0;
    }

    public boolean isVisible() {
        return isSelectable() && isAvailable();
    }

    /**
     * A subscription that was removed from the phone.
     */
    public boolean isDeleted() {
        return isSelectable() && !isAvailable();
    }

    /**
     * The default subscription's self row.
     */
    public boolean isSelected() {
        return subId == DEFAULT_SELF_SUB_ID;
    }

    /**
     * The row values of this participant in "participants".
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("sub_id", subId);
        values.put("sim_slot_id", slotId);
        values.put("normalized_destination", normalizedDestination);
        values.put("send_destination", sendDestination);
        values.put("display_destination", displayDestination);
        values.put("full_name", fullName);
        values.put("first_name", firstName);
        values.put("nickname", nickname);
        values.put("profile_photo_uri", profilePhotoUri);
        values.put("avatar_uri", avatarUri);
        values.put("contact_id", contactId);
        values.put("lookup_key", lookupKey);
        values.put("blocked", blocked ? 1 : 0);
        values.put("favorite", favorite ? 1 : 0);
        values.put("subscription_color", subscriptionColor);
        values.put("subscription_name", subscriptionName);
        values.put("what_is_up", whatIsUp);
        values.put("last_message_time", lastMessageTime);
        values.put("last_active_time", lastActiveTime);
        values.put("im_check_status", imCheckStatus);
        values.put("im_check_time", imCheckTime);
        values.put("full_name_timestamp", fullNameTimestamp);
        values.put("profile_photo_timestamp", profilePhotoTimestamp);
        values.put("update_timestamp", updateTimestamp);
        return values;
    }

    // Parcelable

    private Participant(final Parcel in) {
        id = in.readString();
        subId = in.readInt();
        slotId = in.readInt();
        normalizedDestination = in.readString();
        sendDestination = in.readString();
        displayDestination = in.readString();
        fullName = in.readString();
        firstName = in.readString();
        nickname = in.readString();
        profilePhotoUri = in.readString();
        avatarUri = in.readString();
        contactId = in.readLong();
        lookupKey = in.readString();
        blocked = in.readInt() != 0;
        favorite = in.readInt() != 0;
        subscriptionColor = in.readInt();
        subscriptionName = in.readString();
        whatIsUp = in.readString();
        lastMessageTime = in.readLong();
        lastActiveTime = in.readLong();
        imCheckStatus = in.readInt();
        imCheckTime = in.readLong();
        fullNameTimestamp = in.readLong();
        profilePhotoTimestamp = in.readLong();
        updateTimestamp = in.readLong();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeInt(subId);
        dest.writeInt(slotId);
        dest.writeString(normalizedDestination);
        dest.writeString(sendDestination);
        dest.writeString(displayDestination);
        dest.writeString(fullName);
        dest.writeString(firstName);
        dest.writeString(nickname);
        dest.writeString(profilePhotoUri);
        dest.writeString(avatarUri);
        dest.writeLong(contactId);
        dest.writeString(lookupKey);
        dest.writeInt(blocked ? 1 : 0);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(subscriptionColor);
        dest.writeString(subscriptionName);
        dest.writeString(whatIsUp);
        dest.writeLong(lastMessageTime);
        dest.writeLong(lastActiveTime);
        dest.writeInt(imCheckStatus);
        dest.writeLong(imCheckTime);
        dest.writeLong(fullNameTimestamp);
        dest.writeLong(profilePhotoTimestamp);
        dest.writeLong(updateTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Participant> CREATOR = new Parcelable.Creator<Participant>() {
        @Override
        public Participant createFromParcel(final Parcel in) {
            return new Participant(in);
        }

        @Override
        public Participant[] newArray(final int size) {
            return new Participant[size];
        }
    };

    @Override
    public String toString() {
        return "Participant{id=" + id + ", subId=" + subId + ", destination="
                + normalizedDestination + "}";
    }
}
