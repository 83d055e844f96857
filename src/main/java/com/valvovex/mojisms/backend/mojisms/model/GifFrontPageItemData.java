/*
 * One GIF front page section: a category and the GIF records listed under it, parceled together so
 * a whole section travels as one object.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class GifFrontPageItemData implements Parcelable {
    public GifFrontPageItemData() {}

    public GifCategory category;
    public List<GifBean> records;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the data, which is why reading needs a
        // class loader. A null category is also written.
        dest.writeParcelable(this.category, flags);
        dest.writeTypedList(this.records);
    }

    protected GifFrontPageItemData(Parcel in) {
        // The GifCategory class loader lets readParcelable find the class named in the parcel.
        // Reading must keep the category-then-records order used when writing.
        this.category = in.readParcelable(GifCategory.class.getClassLoader());
        this.records = in.createTypedArrayList(GifBean.CREATOR);
    }

    public static final Creator<GifFrontPageItemData> CREATOR = new Creator<GifFrontPageItemData>() {
        @Override
        public GifFrontPageItemData createFromParcel(Parcel source) {
            return new GifFrontPageItemData(source);
        }

        @Override
        public GifFrontPageItemData[] newArray(int size) {
            return new GifFrontPageItemData[size];
        }
    };
}
