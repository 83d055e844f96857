package com.valvovex.mojisms.network;

import android.content.Context;

import com.valvovex.mojisms.AppContextHolder;
import com.valvovex.mojisms.util.LocationUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpClientProvider {
    private static OkHttpClient client = null;

    /**
     * Builds the client on first use. After that every caller shares one instance, cache and
     * cookie jar.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpClientProvider.class) {
                if (client == null) {
                    client = createClient();
                }
            }
        }

        return client;
    }

    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(createCacheInterceptor());

        Context context = AppContextHolder.getInstance().getContext();
        File cacheDirectory = new File(context.getExternalCacheDir(), "http");
        long cacheSize = 64 * 1024 * 1024; // 64 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);
        builder.cache(cache);

        // 120000 ms is 2 minutes; 240000 ms is 4 minutes.
        builder.connectTimeout(120000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(240000L, TimeUnit.MILLISECONDS);

        // The jar is initialised before the client is built, so its store exists before any
        // request.
        PersistentCookieJar cookieJar = PersistentCookieJar.getInstance();
        cookieJar.init(context);
        builder.cookieJar(cookieJar);

        builder.authenticator(new LoginAuthenticator());
        builder.addNetworkInterceptor(CacheHeaderRewriteInterceptor.getInstance());

        return builder.build();
    }

    public static Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // Only the header's presence matters; its value is ignored.
                String magicTag = request.header("MojiCache");
                // Offline or explicitly tagged: allow cached responses up to 7 days and drop the tag header
                if (!LocationUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext()) || magicTag != null) {
                    // 7 days accepts a cached response up to 604800 seconds old.
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(7, TimeUnit.DAYS)
                            .build();

                    request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .removeHeader("MojiCache")
                            .build();
                }

                return chain.proceed(request);
            }
        };
    }
}
