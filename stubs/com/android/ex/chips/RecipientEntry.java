// Stand-in for the platform chips library's com.android.ex.chips.RecipientEntry (Messaging version, not published).
package com.android.ex.chips;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** One recipient: a contact's destination (phone number or email) with its name and label. */
public class RecipientEntry implements Parcelable {

    /** Contact id of an entry made up from typed text rather than read from contacts. */
    private static final int GENERATED_CONTACT = -2;
    private static final int INVALID_DESTINATION_TYPE = -1;

    private final boolean mIsFirstLevel;
    private final String mDisplayName;
    private final int mDisplayNameSource;
    private final String mDestination;
    private final int mDestinationType;
    private final String mDestinationLabel;
    private final long mContactId;
    private final long mDataId;
    private final Uri mPhotoThumbnailUri;
    private final boolean mIsValid;
    private final String mLookupKey;
    private byte[] mPhotoBytes;

    private RecipientEntry(boolean isFirstLevel, String displayName, int displayNameSource,
            String destination, int destinationType, String destinationLabel, long contactId,
            long dataId, Uri photoThumbnailUri, boolean isValid, String lookupKey) {
        mIsFirstLevel = isFirstLevel;
        mDisplayName = displayName;
        mDisplayNameSource = displayNameSource;
        mDestination = destination;
        mDestinationType = destinationType;
        mDestinationLabel = destinationLabel;
        mContactId = contactId;
        mDataId = dataId;
        mPhotoThumbnailUri = photoThumbnailUri;
        mIsValid = isValid;
        mLookupKey = lookupKey;
    }

    /** An entry for an address with a known name that is not read from a contacts row. */
    public static RecipientEntry constructGeneratedEntry(String address, String displayName,
            String lookupKey, boolean isValid) {
        return new RecipientEntry(true, displayName, 0, address, INVALID_DESTINATION_TYPE, null,
                GENERATED_CONTACT, GENERATED_CONTACT, null, isValid, lookupKey);
    }

    /** The first destination of a contact. */
    public static RecipientEntry constructTopLevelEntry(String displayName, int displayNameSource,
            String destination, int destinationType, String destinationLabel, long contactId,
            Long directoryId, long dataId, String thumbnailUriAsString, boolean isValid,
            String lookupKey) {
        return new RecipientEntry(true, displayName, displayNameSource, destination,
                destinationType, destinationLabel, contactId, dataId,
                thumbnailUriAsString != null ? Uri.parse(thumbnailUriAsString) : null, isValid,
                lookupKey);
    }

    /** A further destination of the same contact. */
    public static RecipientEntry constructSecondLevelEntry(String displayName,
            int displayNameSource, String destination, int destinationType,
            String destinationLabel, long contactId, Long directoryId, long dataId,
            String thumbnailUriAsString, boolean isValid, String lookupKey) {
        return new RecipientEntry(false, displayName, displayNameSource, destination,
                destinationType, destinationLabel, contactId, dataId,
                thumbnailUriAsString != null ? Uri.parse(thumbnailUriAsString) : null, isValid,
                lookupKey);
    }

    public boolean isValid() {
        return mIsValid;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getDestination() {
        return mDestination;
    }

    public int getDestinationType() {
        return mDestinationType;
    }

    public String getDestinationLabel() {
        return mDestinationLabel;
    }

    public long getContactId() {
        return mContactId;
    }

    public boolean isFirstLevel() {
        return mIsFirstLevel;
    }

    public String getLookupKey() {
        return mLookupKey;
    }

    public Uri getPhotoThumbnailUri() {
        return mPhotoThumbnailUri;
    }

    public synchronized void setPhotoBytes(byte[] photoBytes) {
        mPhotoBytes = photoBytes;
    }

    public synchronized byte[] getPhotoBytes() {
        return mPhotoBytes;
    }

    @Override
    public String toString() {
        return mDisplayName + " <" + mDestination + ">, isValid=" + mIsValid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIsFirstLevel ? 1 : 0);
        dest.writeString(mDisplayName);
        dest.writeInt(mDisplayNameSource);
        dest.writeString(mDestination);
        dest.writeInt(mDestinationType);
        dest.writeString(mDestinationLabel);
        dest.writeLong(mContactId);
        dest.writeLong(mDataId);
        dest.writeString(mPhotoThumbnailUri != null ? mPhotoThumbnailUri.toString() : null);
        dest.writeInt(mIsValid ? 1 : 0);
        dest.writeString(mLookupKey);
        dest.writeByteArray(mPhotoBytes);
    }

    public static final Creator<RecipientEntry> CREATOR = new Creator<RecipientEntry>() {
        @Override
        public RecipientEntry createFromParcel(Parcel in) {
            boolean firstLevel = in.readInt() != 0;
            String displayName = in.readString();
            int displayNameSource = in.readInt();
            String destination = in.readString();
            int destinationType = in.readInt();
            String destinationLabel = in.readString();
            long contactId = in.readLong();
            long dataId = in.readLong();
            String thumbnail = in.readString();
            boolean valid = in.readInt() != 0;
            String lookupKey = in.readString();
            RecipientEntry entry = new RecipientEntry(firstLevel, displayName, displayNameSource,
                    destination, destinationType, destinationLabel, contactId, dataId,
                    thumbnail != null ? Uri.parse(thumbnail) : null, valid, lookupKey);
            entry.mPhotoBytes = in.createByteArray();
            return entry;
        }

        @Override
        public RecipientEntry[] newArray(int size) {
            return new RecipientEntry[size];
        }
    };
}
