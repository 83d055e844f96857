/*
 * Groups the sticker index lists and makes them Parcelable: two lists of StickerPoster (choice and
 * more) and one of StickerPackage (top). Each list is written with writeTypedList and rebuilt with
 * createTypedArrayList through its element type's CREATOR, in the order choice, more, top. Both
 * sides must keep that order. A null list is written as a null marker and comes back null.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class StickerIndexData implements Parcelable {

    public List<StickerPoster> choice;

    public ArrayList<StickerPoster> more;

    public List<StickerPackage> top;

    /**
     * Rebuilt lists are ArrayLists, so the List-typed fields hold ArrayList instances after
     * unparceling.
     */
    protected StickerIndexData(Parcel in) {
        choice = in.createTypedArrayList(StickerPoster.CREATOR);
        more = in.createTypedArrayList(StickerPoster.CREATOR);
        top = in.createTypedArrayList(StickerPackage.CREATOR);
    }

    public static final Creator<StickerIndexData> CREATOR = new Creator<StickerIndexData>() {
        @Override
        public StickerIndexData createFromParcel(Parcel in) {
            return new StickerIndexData(in);
        }

        @Override
        public StickerIndexData[] newArray(int size) {
            return new StickerIndexData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(choice);
        dest.writeTypedList(more);
        dest.writeTypedList(top);
    }
}
