/*
 * One GIF record holding an id, pixel width and height, and three image URLs. It is Parcelable so
 * it can be passed on its own or nested in the GIF front page types. The Parcel constructor is
 * reached through CREATOR.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class GifBean implements Parcelable {
    public GifBean () {}

    public int id;

    public int width, height;
    public String thumbnailUrl;
    public String url;
    public String stillUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.url);
        dest.writeString(this.stillUrl);
    }

    /**
     * Mirrors writeToParcel field for field. Parcel writeString and readString carry a null URL
     * through as null.
     */
    protected GifBean(Parcel in) {
        this.id = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.thumbnailUrl = in.readString();
        this.url = in.readString();
        this.stillUrl = in.readString();
    }

    public static final Creator<GifBean> CREATOR = new Creator<GifBean>() {
        @Override
        public GifBean createFromParcel(Parcel source) {
            return new GifBean(source);
        }

        @Override
        public GifBean[] newArray(int size) {
            return new GifBean[size];
        }
    };
}
