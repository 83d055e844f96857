package com.valvovex.mojisms.backend.mojisms;

import com.valvovex.mojisms.util.FileNames;

import d.ab;
import d.s;
import d.t;

import java.io.IOException;

/**
 * Stateless, so one shared instance serves all requests.
 */
final class SigningInterceptor implements t {
    private static final SigningInterceptor INSTANCE = new SigningInterceptor();

    private SigningInterceptor() {

    }

    public static t getInstance() {
        return INSTANCE;
    }

    // Appends a "sig" query parameter computed from the request's encoded path.
    @Override
    public ab a(t.a_2 chain) throws IOException {
        s url = chain.a().a();
        String encodedPath = url.h();
        // The signature depends on the encoded path alone. Query parameters and body do not change
        // it.
        String signature = FileNames.computeSignature(encodedPath);

        h.a.a_2.a("encodedPath=%s, sig=%s", encodedPath, signature);

        // The signature is computed before sig is appended, so it never covers itself.
        url = url.n().a("sig", signature).c();
        return chain.a(chain.a().e().a(url).a());
    }
}
