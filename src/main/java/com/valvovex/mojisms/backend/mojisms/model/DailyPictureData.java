/*
 * Daily picture entry with an image, optional text and a text mode, made Parcelable so Android
 * components can pass it around. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. CREATOR is what the framework uses to rebuild instances.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class DailyPictureData implements Parcelable {
    /**
     * These are the intended values for textMode. The field is a plain int, so nothing here limits
     * it to these three.
     */
    public static final int TEXT_MODE_NO_TEXT = 0;
    public static final int TEXT_MODE_HAS_TEXT = 1;
    public static final int TEXT_MODE_RANDOM_TEXT = 2;

    public String image;
    public String text;
    public int textMode;



    public DailyPictureData () {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.text);
        dest.writeInt(this.textMode);
    }

    /**
     * Reads image, text and textMode in exactly the order writeToParcel wrote them. Reordering
     * only one side would misread the parcel.
     */
    protected DailyPictureData(Parcel in) {
        this.image = in.readString();
        this.text = in.readString();
        this.textMode = in.readInt();
    }

    public static final Creator<DailyPictureData> CREATOR = new Creator<DailyPictureData>() {
        @Override
        public DailyPictureData createFromParcel(Parcel source) {
            return new DailyPictureData(source);
        }

        @Override
        public DailyPictureData[] newArray(int size) {
            return new DailyPictureData[size];
        }
    };
}
