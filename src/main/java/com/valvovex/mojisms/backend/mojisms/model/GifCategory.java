/*
 * GIF category with an id, a name and an icon. It is Parcelable so it can be written alone or
 * nested inside GifFrontPageItemData and GifFrontPageData parcels.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class GifCategory implements Parcelable {
    public GifCategory() {}

    public int id;
    public String name, icon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    /**
     * The field order id, name, icon must match writeToParcel exactly. CREATOR below calls this
     * constructor to rebuild an instance.
     */
    protected GifCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
    }

    public static final Creator<GifCategory> CREATOR = new Creator<GifCategory>() {
        @Override
        public GifCategory createFromParcel(Parcel source) {
            return new GifCategory(source);
        }

        @Override
        public GifCategory[] newArray(int size) {
            return new GifCategory[size];
        }
    };
}
