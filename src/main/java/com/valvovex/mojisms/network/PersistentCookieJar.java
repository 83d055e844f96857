/*
 * Process-wide cookie jar for OkHttp that keeps its cookies in a PrefsCookieStore. getInstance
 * builds the single instance with double-checked locking, and init must run once with a context
 * before any request, since both callbacks go straight to the store.
 */
package com.valvovex.mojisms.network;

import android.content.Context;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.List;

public class PersistentCookieJar implements CookieJar {
    private static volatile PersistentCookieJar instance = null;
    private PrefsCookieStore store;

    private PersistentCookieJar() { }

    public static PersistentCookieJar getInstance(){
        if (instance == null) {
            synchronized (PersistentCookieJar.class) {
                if(instance == null) {
                    instance = new PersistentCookieJar();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Repeat calls keep the first store, so any later context is ignored.
        if (store == null) {
            store = new PrefsCookieStore(context);
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                this.store.add(url, item);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = this.store.get(url);
        return cookies;
    }
}
