package com.valvovex.mojisms.network;

import d.ab;
import d.t;

import java.io.IOException;

/**
 * Drops the Expires and Pragma headers from the response and applies the request's
 * Cache-Control header to it, when the request has one.
 */
final class CacheHeaderRewriteInterceptor implements t {
    /**
     * Holds no state, so one shared instance serves every client.
     */
    private static final CacheHeaderRewriteInterceptor instance = new CacheHeaderRewriteInterceptor();

    private CacheHeaderRewriteInterceptor() {

    }

    public static t getInstance() {
        return instance;
    }

    @Override
    public ab a(t.a_2 chain) throws IOException {
        // Read from the request before proceeding. The response's own Cache-Control is then
        // replaced by this value.
        String origControl = chain.a().a("Cache-Control");
        ab originalResponse = chain.a(chain.a());
        if (origControl != null) {
            return originalResponse.i()
                    .b("Expires")
                    .b("Pragma")
                    .a("Cache-Control", origControl)
                    .a();
        } else {
            return originalResponse;
        }
    }
}
