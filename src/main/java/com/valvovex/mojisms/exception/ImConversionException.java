package com.valvovex.mojisms.exception;

/**
 * Thrown when a message can't be turned into an IM message. The code is what the send returns
 * instead of sending.
 */
public class ImConversionException extends Exception {
    public final int code;

    public ImConversionException(int code, String message) {
        super(message);
        this.code = code;
    }
}
