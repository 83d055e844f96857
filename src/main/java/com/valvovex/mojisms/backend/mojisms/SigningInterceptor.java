/*
 * Shares one stateless OkHttp interceptor that adds a sig query parameter to every request passing
 * through it, computed from the URL's encoded path.
 */
package com.valvovex.mojisms.backend.mojisms;

import com.valvovex.mojisms.util.FileNames;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

final class SigningInterceptor implements Interceptor {
    private static final SigningInterceptor INSTANCE = new SigningInterceptor();

    private SigningInterceptor() {

    }

    public static Interceptor getInstance() {
        return INSTANCE;
    }

    // Appends a "sig" query parameter computed from the request's encoded path.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        // Only the encoded path is signed, so the query, host and body do not affect the
        // signature.
        String encodedPath = url.encodedPath();
        String signature = FileNames.computeSignature(encodedPath);

        timber.log.Timber.d("encodedPath=%s, sig=%s", encodedPath, signature);

        url = url.newBuilder().addQueryParameter("sig", signature).build();
        // The rebuilt request keeps the original method, headers and body; only the URL gains sig.
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
