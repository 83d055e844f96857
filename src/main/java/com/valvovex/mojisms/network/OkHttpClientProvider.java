package com.valvovex.mojisms.network;

import android.content.Context;

import com.valvovex.mojisms.AppContextHolder;
import com.valvovex.mojisms.util.LocationUtils;

import d.ab;
import d.t;
import d.w;
import d.z;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpClientProvider {
    private static w client = null;

    /**
     * Builds the client on first use. After that every caller shares one instance, cache and
     * cookie jar.
     */
    public static w getClient() {
        if (client == null) {
            synchronized (OkHttpClientProvider.class) {
                if (client == null) {
                    client = createClient();
                }
            }
        }

        return client;
    }

    private static w createClient() {
        w.a_2 builder = new w.a_2();

        builder.a(createCacheInterceptor());

        Context context = AppContextHolder.getInstance().getContext();
        File cacheDirectory = new File(context.getExternalCacheDir(), "http");
        long cacheSize = 64 * 1024 * 1024; // 64 MiB
        d.c_2 cache = new d.c_2(cacheDirectory, cacheSize);
        builder.a(cache);

        // 120000 ms is 2 minutes; 240000 ms is 4 minutes.
        builder.a(120000L, TimeUnit.MILLISECONDS);
        builder.b(240000L, TimeUnit.MILLISECONDS);

        // The jar is initialised before the client is built, so its store exists before any
        // request.
        PersistentCookieJar cookieJar = PersistentCookieJar.getInstance();
        cookieJar.init(context);
        builder.a(cookieJar);

        builder.a(new LoginAuthenticator());
        builder.b(CacheHeaderRewriteInterceptor.getInstance());

        return builder.b();
    }

    public static t createCacheInterceptor() {
        return new t() {
            @Override
            public ab a(t.a_2 chain) throws IOException {
                z request = chain.a();

                // Only the header's presence matters; its value is ignored.
                String magicTag = request.a("MojiCache");
                // Offline or explicitly tagged: allow cached responses up to 7 days and drop the tag header
                if (!LocationUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext()) || magicTag != null) {
                    // 7 days accepts a cached response up to 604800 seconds old.
                    d.d_2 cacheControl = new d.d_2.a_2()
                            .a(7, TimeUnit.DAYS)
                            .c();

                    request = request.e()
                            .a(cacheControl)
                            .b("MojiCache")
                            .a();
                }

                return chain.a(request);
            }
        };
    }
}
