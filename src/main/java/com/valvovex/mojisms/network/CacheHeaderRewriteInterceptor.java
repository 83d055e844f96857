package com.valvovex.mojisms.network;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * Drops the Expires and Pragma headers from the response and applies the request's
 * Cache-Control header to it, when the request has one.
 */
final class CacheHeaderRewriteInterceptor implements Interceptor {
    /**
     * Holds no state, so one shared instance serves every client.
     */
    private static final CacheHeaderRewriteInterceptor instance = new CacheHeaderRewriteInterceptor();

    private CacheHeaderRewriteInterceptor() {

    }

    public static Interceptor getInstance() {
        return instance;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Read from the request before proceeding. The response's own Cache-Control is then
        // replaced by this value.
        String origControl = chain.request().header("Cache-Control");
        Response originalResponse = chain.proceed(chain.request());
        if (origControl != null) {
            return originalResponse.newBuilder()
                    .removeHeader("Expires")
                    .removeHeader("Pragma")
                    .header("Cache-Control", origControl)
                    .build();
        } else {
            return originalResponse;
        }
    }
}
