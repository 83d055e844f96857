package com.valvovex.mojisms.network;

import android.content.Context;

import d.l;
import d.m;
import d.s;

import java.util.List;

public class PersistentCookieJar implements m {
    private static PersistentCookieJar instance = null;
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

    /**
     * Must run before any cookie is saved or loaded, since both use store. Later calls keep the
     * store made from the first context.
     */
    public synchronized void init(Context context) {
        if (store == null) {
            store = new PrefsCookieStore(context);
        }
    }

    @Override
    public void a(s url, List<l> cookies) {
        // A null or empty list saves nothing. Otherwise each cookie is added to the store one at a
        // time.
        if (cookies != null && cookies.size() > 0) {
            for (l item : cookies) {
                this.store.add(url, item);
            }
        }
    }

    @Override
    public List<l> a(s url) {
        List<l> cookies = this.store.get(url);
        return cookies;
    }
}
