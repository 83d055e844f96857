/*
 * Describes a sticker package and makes it Parcelable: its names, texts, author, category,
 * download count, image grid size, archive and poster addresses, and its stickers. The constructor
 * and writeToParcel handle the same sixteen fields in the same order. briefDesc and stickers are
 * not among those fields, so after a parcel round trip they are null.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class StickerPackage implements Parcelable {

    public int id;

    public String name;

    public String icon;

    public String desc;

    public String briefDesc;

    public String author;

    public String category;

    public int download;

    public boolean emoji;

    public int imageWidth;

    public String zipUrl;

    public int emojiPackageUnicode;

    public long addedTime;

    public String posterUrl;

    public List<Sticker> stickers;

    public int imageHeight;

    public int columnNumber;

    public int rowNumber;

    /**
     * Order here must match writeToParcel. imageHeight follows imageWidth even though the fields
     * are declared apart, and emoji comes from one byte, where any nonzero value reads as true.
     */
    public StickerPackage(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        desc = in.readString();
        author = in.readString();
        category = in.readString();
        download = in.readInt();
        emoji = in.readByte() != 0;
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        zipUrl = in.readString();
        emojiPackageUnicode = in.readInt();
        addedTime = in.readLong();
        posterUrl = in.readString();
        columnNumber = in.readInt();
        rowNumber = in.readInt();
    }

    public static final Creator<StickerPackage> CREATOR = new Creator<StickerPackage>() {
        @Override
        public StickerPackage createFromParcel(Parcel in) {
            return new StickerPackage(in);
        }

        @Override
        public StickerPackage[] newArray(int size) {
            return new StickerPackage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(desc);
        dest.writeString(author);
        dest.writeString(category);
        dest.writeInt(download);
        // emoji is stored as byte 1 for true and 0 for false, which matches the constructor's
        // nonzero test.
        dest.writeByte((byte) (emoji ? 1 : 0));
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(zipUrl);
        dest.writeInt(emojiPackageUnicode);
        dest.writeLong(addedTime);
        dest.writeString(posterUrl);
        dest.writeInt(columnNumber);
        dest.writeInt(rowNumber);
    }
}
