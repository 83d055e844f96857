package com.valvovex.mojisms.datamodel.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvovex.mojisms.backend.hubii.model.HubiiNewsDetail;
import com.valvovex.mojisms.backend.hubii.model.HubiiNewsItem;

/**
 * A news article as the app shows and shares it (news list, news card messages).
 */
public class NewsItem implements Parcelable {
    public String id;
    public String title;
    public String body;
    public String url;
    public RemoteImage image;

    public NewsItem() {
    }

    public static NewsItem from(final HubiiNewsItem item) {
        final NewsItem news = new NewsItem();
        news.id = item.articleId;
        news.title = item.header;
        news.body = item.excerpt;
        news.url = item.getArticleUrl();
        news.image = item.image;
        return news;
    }

    public static NewsItem fromItem(final HubiiNewsItem item) {
        return from(item);
    }

    public static NewsItem fromDetail(final HubiiNewsDetail detail) {
        final NewsItem news = new NewsItem();
        news.title = detail.header;
        news.body = detail.excerpt;
        news.url = detail.getArticleUrl();
        news.image = detail.image;
        return news;
    }

    protected NewsItem(final Parcel in) {
        id = in.readString();
        title = in.readString();
        body = in.readString();
        url = in.readString();
        image = in.readParcelable(RemoteImage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(url);
        dest.writeParcelable(image, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NewsItem> CREATOR = new Parcelable.Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(final Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(final int size) {
            return new NewsItem[size];
        }
    };
}
