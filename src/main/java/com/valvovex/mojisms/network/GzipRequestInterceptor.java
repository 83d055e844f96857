package com.valvovex.mojisms.network;

import d.aa;
import d.ab;
import d.t;
import d.u;
import d.z;

import e.k;
import e.n;

import java.io.IOException;

/**
 * This interceptor compresses the HTTP request body.
 */
public final class GzipRequestInterceptor implements t {
    @Override
    public ab a(t.a_2 chain) throws IOException {
        z originalRequest = chain.a();
        // Requests with no body, or with Content-Encoding already set, pass through unchanged, so
        // a body is never encoded twice.
        if (originalRequest.d() == null || originalRequest.a("Content-Encoding") != null) {
            return chain.a(originalRequest);
        }

        // Adds the gzip header and swaps in the compressed body.
        z compressedRequest = originalRequest.e()
                .a("Content-Encoding", "gzip")
                .a(originalRequest.b(), gzipBody(originalRequest.d()))
                .a();
        return chain.a(compressedRequest);
    }

    private aa gzipBody(final aa body) {
        return new aa() {
            @Override
            public u contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(e.d_2 sink) throws IOException {
                // Closing after writing lets the gzip trailer be written; without it the receiver
                // gets a truncated stream.
                e.d_2 gzipSink = n.a(new k(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
