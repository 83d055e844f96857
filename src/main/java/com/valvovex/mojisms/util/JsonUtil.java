package com.valvovex.mojisms.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Common utility methods for dealing with JSON.
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one shared instance serves all callers.
     */
    private static final Gson gson = new Gson();

    /**
     * Convert object to JSON string
     */
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Convert JSON string to object
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Convert JSON string to an object of the given type
     */
    public static <T> T fromJsonType(String json, Type type) throws JsonSyntaxException {
        // A null json string returns null without calling Gson. Use this overload for generic
        // types such as lists, which a Class object cannot describe.
        T fromJson = null;
        if (json != null) {
            StringReader jsonReader = new StringReader(json);
            fromJson = gson.fromJson(jsonReader, type);
        }

        return fromJson;
    }
}
