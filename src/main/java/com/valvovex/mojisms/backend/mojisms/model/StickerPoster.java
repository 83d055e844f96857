/*
 * Links a poster image address to a category number and a package id, and makes that trio
 * Parcelable so StickerIndexData can rebuild its poster lists through CREATOR.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class StickerPoster implements Parcelable {

    public String posterUrl;

    public int category;

    public int packageId;


    /**
     * Reads posterUrl, category and packageId in the order writeToParcel writes them, so both
     * methods must change together.
     */
    protected StickerPoster(Parcel in) {
        posterUrl = in.readString();
        category = in.readInt();
        packageId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(posterUrl);
        dest.writeInt(category);
        dest.writeInt(packageId);
    }

    @SuppressWarnings("unused")
    public static final Creator<StickerPoster> CREATOR = new Creator<StickerPoster>() {
        @Override
        public StickerPoster createFromParcel(Parcel in) {
            return new StickerPoster(in);
        }

        @Override
        public StickerPoster[] newArray(int size) {
            return new StickerPoster[size];
        }
    };
}
