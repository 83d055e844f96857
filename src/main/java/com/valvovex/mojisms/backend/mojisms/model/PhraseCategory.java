/*
 * Carries one phrase category (id, icon, name, num) and lets Android pass it between components as
 * a Parcel, which is written and read back field by field in the same order.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class PhraseCategory implements Parcelable {

    public int id;

    public String icon;

    public String name;

    public int num;

    /**
     * Reads in the exact order writeToParcel writes: id, icon, name, num. Reordering either side
     * shifts every later value into the wrong field.
     */
    protected PhraseCategory(Parcel in) {
        id = in.readInt();
        icon = in.readString();
        name = in.readString();
        num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeInt(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Creator<PhraseCategory> CREATOR = new Creator<PhraseCategory>() {
        @Override
        public PhraseCategory createFromParcel(Parcel in) {
            return new PhraseCategory(in);
        }

        @Override
        public PhraseCategory[] newArray(int size) {
            return new PhraseCategory[size];
        }
    };
}
