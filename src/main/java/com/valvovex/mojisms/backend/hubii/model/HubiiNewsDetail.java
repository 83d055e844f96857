package com.valvovex.mojisms.backend.hubii.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.valvovex.mojisms.datamodel.data.RemoteImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Keep
public class HubiiNewsDetail {
    @SerializedName("Header") public String header;
    @SerializedName("Published") public String published;
    @SerializedName("URL") public String url;
    @SerializedName("Publication") public String publication;
    @SerializedName("PublicationId") public String publicationId;
    @SerializedName("PublicationName") public String publicationName;
    @SerializedName("CategoryClass") public String categoryClass;
    @SerializedName("Excerpt") public String excerpt;
    @SerializedName("Image") public RemoteImage image;
    @SerializedName("OriginalImage") public String originalImage;
    @SerializedName("Topics") public List<String> topics;

    public String getArticleUrl() {
        return url;
    }
    /**
     * Parses the first 24 characters of published (10 date, 'T', 8 time, 4 millis, 'Z') and
     * returns epoch millis. Returns 0 if that prefix doesn't parse. 'Z' is matched as a literal,
     * and the time is read as UTC.
     */
    public long getPublishedTime() {
        long time = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parseDate = format.parse(published.substring(0,24));
            time = parseDate.getTime();
        } catch (ParseException ignore) {
        }
        return time;
    }
}
