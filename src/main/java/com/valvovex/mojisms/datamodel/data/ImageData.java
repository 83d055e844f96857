package com.valvovex.mojisms.datamodel.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One part of a message: either text, or media (an image, video, audio clip, vCard, card or file)
 * named by a content uri and a MIME type. A part may carry both, as card parts do (the card's JSON
 * as text plus its rendered image). Stored one row per part in the "parts" table.
 */
public class ImageData implements Parcelable {
    /**
     * The image types a picker may return for a message.
     */
    public static final String[] ACCEPTABLE_IMAGE_TYPES = new String[]{
            "image/jpeg", "image/jpg", "image/png", "image/gif", "image/bmp", "image/webp"
    };

    static final String TEXT_CONTENT_TYPE = "text/plain";

    protected String text;
    protected String contentType;
    protected Uri contentUri;
    protected int width;
    protected int height;
    /**
     * A part that must not be edited or removed from its draft.
     */
    protected boolean readOnly;

    protected ImageData() {
        width = -1;
        height = -1;
    }

    public ImageData(final String contentType, final Uri contentUri) {
        this(null, contentType, contentUri, -1, -1, false);
    }

    public ImageData(final String contentType, final Uri contentUri, final int width,
                     final int height) {
        this(null, contentType, contentUri, width, height, false);
    }

    protected ImageData(final String text, final String contentType, final Uri contentUri,
                        final int width, final int height, final boolean readOnly) {
        this.text = text;
        this.contentType = contentType;
        this.contentUri = contentUri;
        this.width = width;
        this.height = height;
        this.readOnly = readOnly;
    }

    /**
     * A media part.
     */
    public static ImageData create(final String contentType, final Uri contentUri,
                                   final int width, final int height) {
        return new ImageData(null, contentType, contentUri, width, height, false);
    }

    public static ImageData createMedia(final String contentType, final Uri contentUri,
                                        final int width, final int height) {
        return create(contentType, contentUri, width, height);
    }

    public static ImageData fromMedia(final String contentType, final Uri contentUri,
                                      final int width, final int height) {
        return create(contentType, contentUri, width, height);
    }

    /**
     * A text part.
     */
    public static ImageData ofText(final String text) {
        return new ImageData(text, TEXT_CONTENT_TYPE, null, -1, -1, false);
    }

    public static ImageData createText(final String text) {
        return ofText(text);
    }

    public static ImageData fromText(final String text) {
        return ofText(text);
    }

    /**
     * A part carrying both text (such as a card's JSON) and media.
     */
    public static ImageData fromContent(final String text, final String contentType,
                                        final Uri contentUri, final int width, final int height) {
        return new ImageData(text, contentType, contentUri, width, height, false);
    }

    public String getText() {
        return text;
    }

    public String getContentType() {
        return contentType;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public Uri getUri() {
        return contentUri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Identifies the media of this part, e.g. for image caches; null for a text part.
     */
    public String getKey() {
        return contentUri == null ? null : contentUri.toString();
    }

    public boolean isText() {
        return contentUri == null && TEXT_CONTENT_TYPE.equals(contentType);
    }

    /**
     * True for a part that holds media rather than only text.
     */
    public boolean isAttachment() {
        return contentUri != null;
    }

    /**
     * True for an image or video the user picked into the draft, as opposed to text, cards and
     * other attachments.
     */
    public boolean isSelected() {
        return isAttachment() && (isImage() || isVideo());
    }

    public boolean isImage() {
        return hasTypePrefix("image/");
    }

    public boolean isVideo() {
        return hasTypePrefix("video/");
    }

    public boolean isAudio() {
        return hasTypePrefix("audio/");
    }

    public boolean isVCard() {
        return contentType != null && (contentType.equalsIgnoreCase("text/x-vcard")
                || contentType.equalsIgnoreCase("text/vcard"));
    }

    private boolean hasTypePrefix(final String prefix) {
        return contentType != null && contentType.toLowerCase().startsWith(prefix);
    }

    /**
     * A part must have text or media.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(text) || contentUri != null;
    }

    protected ImageData(final Parcel in) {
        text = in.readString();
        contentType = in.readString();
        final String uri = in.readString();
        contentUri = uri == null ? null : Uri.parse(uri);
        width = in.readInt();
        height = in.readInt();
        readOnly = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(text);
        dest.writeString(contentType);
        dest.writeString(contentUri == null ? null : contentUri.toString());
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(readOnly ? 1 : 0);
    }

    public static final Parcelable.Creator<ImageData> CREATOR = new Parcelable.Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(final Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(final int size) {
            return new ImageData[size];
        }
    };

    @Override
    public String toString() {
        return "ImageData{type=" + contentType + ", uri=" + contentUri + "}";
    }
}
