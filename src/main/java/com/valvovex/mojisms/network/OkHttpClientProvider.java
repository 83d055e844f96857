package com.valvovex.mojisms.network;

import android.content.Context;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.util.LocationUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpClientProvider {
    /**
     * System property naming a server, e.g. "http://127.0.0.1:8080", that takes the requests in
     * place of the hosts the app names (see serverUrl). Unset, requests go where they name.
     */
    public static final String SERVER_PROPERTY = "mojisms.server";

    private static volatile OkHttpClient client = null;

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
        builder.addInterceptor(createServerInterceptor());

        Context context = AppComponents.getInstance().getContext();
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

    /**
     * The url with its scheme, host and port replaced by those of the server that SERVER_PROPERTY
     * names, path and query kept; the url itself when the property is unset.
     */
    public static String serverUrl(String url) {
        HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
        if (server == null) {
            return url;
        }
        return HttpUrl.parse(url).newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port())
                .build().toString();
    }

    private static Interceptor createServerInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Read on every request, so a server started later is still found.
                request = request.newBuilder().url(serverUrl(request.url().toString())).build();
                return chain.proceed(request);
            }
        };
    }

    public static Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // Only the header's presence matters; its value is ignored.
                String magicTag = request.header("MojiCache");
                // Offline or explicitly tagged: allow cached responses up to 7 days and drop the tag header
                if (!LocationUtils.isNetworkAvailable(AppComponents.getInstance().getContext()) || magicTag != null) {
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
