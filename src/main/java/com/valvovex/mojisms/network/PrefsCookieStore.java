package com.valvovex.mojisms.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cookies by host, kept in SharedPreferences so they outlive the process. Each host's cookies are
 * stored as one set of serialized SerializableOkHttpCookies, and read back when the store is made.
 */
public class PrefsCookieStore {
    private static final String PREFS_NAME = "cookie_prefs";

    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PrefsCookieStore(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (final String host : prefs.getAll().keySet()) {
            final Map<String, Cookie> hostCookies = new HashMap<>();
            for (final String encoded : prefs.getStringSet(host, new HashSet<String>())) {
                final Cookie cookie = decode(encoded);
                if (cookie != null) {
                    hostCookies.put(cookie.name(), cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    /**
     * Keeps the cookie for the URL's host, replacing one of the same name. An expired cookie
     * removes that name instead.
     */
    public synchronized void add(final HttpUrl url, final Cookie cookie) {
        final String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies.remove(cookie.name());
        } else {
            hostCookies.put(cookie.name(), cookie);
        }
        final Set<String> encoded = new HashSet<>();
        for (final Cookie item : hostCookies.values()) {
            encoded.add(encode(item));
        }
        prefs.edit().putStringSet(host, encoded).apply();
    }

    /**
     * The unexpired cookies of the URL's host.
     */
    public synchronized List<Cookie> get(final HttpUrl url) {
        final List<Cookie> result = new ArrayList<>();
        final Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            final long now = System.currentTimeMillis();
            for (final Cookie cookie : hostCookies.values()) {
                if (cookie.expiresAt() >= now) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private static String encode(final Cookie cookie) {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(final String encoded) {
        try {
            final ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (final IOException | ClassNotFoundException e) {
            timber.log.Timber.e(e, "dropping an unreadable stored cookie");
            return null;
        }
    }
}
