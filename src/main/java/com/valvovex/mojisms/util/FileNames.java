package com.valvovex.mojisms.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names derived from strings by a digest: file names for downloads, the passcode hash and the
 * signature of API requests.
 */
public final class FileNames {
    private FileNames() {
    }

    /**
     * The MD5 digest of the UTF-8 text as 32 lower-case hex digits, e.g. "1234" gives
     * "81dc9bdb52d04dc20036dbd8313ed055". The same text always gives the same hash, so stored
     * hashes compare with equals.
     */
    public static String hash(final String text) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            return HexUtil.toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The "sig" query parameter of an API request: the hash of the request's encoded path.
     */
    public static String computeSignature(final String encodedPath) {
        return hash(encodedPath);
    }
}
