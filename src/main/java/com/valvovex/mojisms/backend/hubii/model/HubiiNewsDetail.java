package com.valvovex.mojisms.backend.hubii.model;

import android.support.annotation.Keep;

import com.google.b.a.c_2;
import com.valvovex.mojisms.datamodel.data.RemoteImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Keep
public class HubiiNewsDetail {
    @c_2(a = "Header") public String header;
    @c_2(a = "Published") public String published;
    @c_2(a = "URL") public String url;
    @c_2(a = "Publication") public String publication;
    @c_2(a = "PublicationId") public String publicationId;
    @c_2(a = "PublicationName") public String publicationName;
    @c_2(a = "CategoryClass") public String categoryClass;
    @c_2(a = "Excerpt") public String excerpt;
    @c_2(a = "Image") public RemoteImage image;
    @c_2(a = "OriginalImage") public String originalImage;
    @c_2(a = "Topics") public List<String> topics;

    public String getArticleUrl() {
        return url;
    }
    /**
     * Parses the first 24 characters of published (10 date, 'T', 8 time, 4 millis, 'Z') and
     * returns epoch millis. Returns 0 if that prefix doesn't parse. 'Z' is matched as a literal,
     * so the time is read in the default time zone.
     */
    public long getPublishedTime() {
        long time = 0;
        try {
            Date parseDate = new SimpleDateFormat
                    ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(published.substring(0,24));
            time = parseDate.getTime();
        } catch (ParseException ignore) {
        }
        return time;
    }
}
