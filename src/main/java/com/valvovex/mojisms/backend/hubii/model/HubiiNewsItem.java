/*
 * News item model whose fields are tied to JSON keys by @SerializedName, and which can be passed
 * between Android components as a Parcelable. CREATOR rebuilds instances through the Parcel
 * constructor, which reads fields in the same order that writeToParcel writes them. getArticleUrl
 * builds a link from articleId, and getPublishedTime turns the published string into epoch millis.
 */
package com.valvovex.mojisms.backend.hubii.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.valvovex.mojisms.datamodel.data.RemoteImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@Keep
public class HubiiNewsItem implements Parcelable {
    public static final Creator<HubiiNewsItem> CREATOR = new Creator<HubiiNewsItem>() {
        @Override
        public HubiiNewsItem createFromParcel(Parcel in) {
            return new HubiiNewsItem(in);
        }

        @Override
        public HubiiNewsItem[] newArray(int size) {
            return new HubiiNewsItem[size];
        }
    };

    @SerializedName("ArticleId") public String articleId;
    @SerializedName("Header") public String header;
    @SerializedName("Published") public String published;
    @SerializedName("Publication") public String publication;
    @SerializedName("PublicationId") public String publicationId;
    @SerializedName("PublicationName") public String publicationName;
    @SerializedName("CategoryClass") public String categoryClass;
    @SerializedName("Excerpt") public String excerpt;
    /**
     * Starts as an empty RemoteImage for objects built with the no-arg constructor; the Parcel
     * constructor replaces it with whatever was parceled, which can be null.
     */
    @SerializedName("Image") public RemoteImage image = new RemoteImage();
    @SerializedName("Topics") public List<String> topics;

    public HubiiNewsItem() {
    }
    /**
     * Reads must match writeToParcel field for field, from articleId through topics and image;
     * adding or reordering a field on one side only shifts every later read.
     */
    protected HubiiNewsItem(Parcel in) {
        articleId = in.readString();
        header = in.readString();
        categoryClass = in.readString();
        publicationId = in.readString();
        published = in.readString();
        excerpt = in.readString();
        publication = in.readString();
        publicationName = in.readString();
        topics = in.createStringArrayList();
        image = in.readParcelable(RemoteImage.class.getClassLoader());
    }
    public String getArticleUrl() {
        // The article id is inserted as-is through %s, so a null articleId puts the text "null"
        // into the path.
        return String.format(Locale.US, "http://hubii.com/article/%s?client=YOUR_CLIENT_ID", articleId);
    }
    /**
     * Parses the first 24 characters, with the 'Z' literal read as the UTC time zone.
     * Returns 0 on a ParseException.
     */
    public long getPublishedTime() {
        long time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A null published value, or one shorter than 24 characters, throws from substring,
            // and the ParseException catch does not handle that.
            Date parseDate = format.parse(published.substring(0,24));
            time = parseDate.getTime();
        } catch (ParseException ignore) {
        }
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(header);
        dest.writeString(categoryClass);
        dest.writeString(publicationId);
        dest.writeString(published);
        dest.writeString(excerpt);
        dest.writeString(publication);
        dest.writeString(publicationName);
        dest.writeStringList(topics);
        dest.writeParcelable(image, flags);
    }
}
