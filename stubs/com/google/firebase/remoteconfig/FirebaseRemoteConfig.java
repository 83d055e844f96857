// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig (service not rebuilt here): answers with the defaults it was given.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/** Holds the defaults from the XML resource; fetches never succeed, as there is no server. */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig sInstance;
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /** Reads a defaultsMap XML resource of entry/key/value elements. */
    public void setDefaults(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try {
            XmlResourceParser parser = applicationContext().getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            parser.close();
        } catch (Exception e) {
            return;
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(read);
        }
    }

    private static Context applicationContext() throws Exception {
        // Firebase finds the app through its own init provider; this finds it through the
        // framework's current application.
        return (Context) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }

    public Task<Void> fetch() {
        return new Task<Void>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
                listener.onComplete(this);
                return this;
            }
        };
    }

    /** Nothing is ever fetched, so nothing is activated. */
    public boolean activateFetched() {
        return false;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(value(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = value(key).trim();
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    public String getString(String key) {
        return value(key);
    }

    private String value(String key) {
        synchronized (defaults) {
            String value = defaults.get(key);
            return value == null ? "" : value;
        }
    }
}
