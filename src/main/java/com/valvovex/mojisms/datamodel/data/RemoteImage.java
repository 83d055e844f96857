package com.valvovex.mojisms.datamodel.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An image on the web, with its size in pixels (0 when unknown), as news sources describe it.
 */
public class RemoteImage implements Parcelable {
    @SerializedName("Url") public String url;
    @SerializedName("Width") public int width;
    @SerializedName("Height") public int height;

    public RemoteImage() {
    }

    protected RemoteImage(final Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RemoteImage> CREATOR = new Parcelable.Creator<RemoteImage>() {
        @Override
        public RemoteImage createFromParcel(final Parcel in) {
            return new RemoteImage(in);
        }

        @Override
        public RemoteImage[] newArray(final int size) {
            return new RemoteImage[size];
        }
    };
}
