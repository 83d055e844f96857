/*
 * Front page payload for GIFs: a list of hot categories and a list of sections, each pairing a
 * category with its GIF records. Parceling hands each element to the nested type's own
 * writeToParcel and CREATOR.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GifFrontPageData implements Parcelable {
    public GifFrontPageData() {}

    public List<GifCategory> hotCategories;
    public List<GifFrontPageItemData> list;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList first records the list length, or a null marker for a null list, and then
     * each element.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.hotCategories);
        dest.writeTypedList(this.list);
    }

    /**
     * createTypedArrayList rebuilds each list in written order using the element type's CREATOR. A
     * list written as null comes back null.
     */
    protected GifFrontPageData(Parcel in) {
        this.hotCategories = in.createTypedArrayList(GifCategory.CREATOR);
        this.list = in.createTypedArrayList(GifFrontPageItemData.CREATOR);
    }

    public static final Creator<GifFrontPageData> CREATOR = new Creator<GifFrontPageData>() {
        @Override
        public GifFrontPageData createFromParcel(Parcel source) {
            return new GifFrontPageData(source);
        }

        @Override
        public GifFrontPageData[] newArray(int size) {
            return new GifFrontPageData[size];
        }
    };
}
