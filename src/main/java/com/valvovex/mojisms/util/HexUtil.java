/*
 * Converts bytes to a lowercase hex string.
 */
package com.valvovex.mojisms.util;

/**
 * Tiny utility for dealing with hex data
 */
public class HexUtil {
    public static String toHex(byte[] bytes) {
        final StringBuilder hexBuilder = new StringBuilder(bytes.length * 2);

        for (byte b : bytes) {
            // Pads to two digits per byte: byte 10 gives "0a", byte -1 masks to 255 and gives
            // "ff".
            if ((b & 0xFF) < 16) {
                hexBuilder.append("0");
            }
            hexBuilder.append(Integer.toHexString(b & 0xFF));
        }

        return hexBuilder.toString();
    }
}
