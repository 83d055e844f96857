package com.valvovex.mojisms.backend.yahoo;

import android.support.annotation.Keep;

/**
 * A weather query's answer: query.results.channel holds the place and its current condition.
 * results is null when the query found no place.
 */
@Keep
public class WeatherResult {
    public Query query;

    @Keep
    public static class Query {
        public Results results;
    }

    @Keep
    public static class Results {
        public Channel channel;
    }

    @Keep
    public static class Channel {
        public Location location;
        public Item item;
    }

    @Keep
    public static class Location {
        public String city;
    }

    @Keep
    public static class Item {
        public Condition condition;
    }

    /**
     * code is the condition code (e.g. 32 sunny), temp is in the unit the query asked for, date
     * and text are as the service writes them.
     */
    @Keep
    public static class Condition {
        public int code;
        public String date;
        public int temp;
        public String text;
    }
}
