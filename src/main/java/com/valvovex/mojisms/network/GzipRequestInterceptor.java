/*
 * Wraps each outgoing request body in a gzip stream and marks it with Content-Encoding: gzip
 * before passing it down the OkHttp chain.
 */
package com.valvovex.mojisms.network;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import java.io.IOException;

/**
 * This interceptor compresses the HTTP request body.
 */
public final class GzipRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Requests with no body, or already carrying a Content-Encoding, go through unchanged, so
        // nothing is compressed twice.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzipBody(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    /**
     * The wrapper keeps the original content type and compresses lazily, only when OkHttp writes
     * the body out.
     */
    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing writes the last deflated bytes and the gzip trailer; without it the
                // server would get a truncated stream.
                gzipSink.close();
            }
        };
    }
}
