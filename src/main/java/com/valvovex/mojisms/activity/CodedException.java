/*
 * Checked exception that carries an integer error code along with a message; the superclass text
 * joins both values.
 */
package com.valvovex.mojisms.activity;

public class CodedException extends Exception {
    protected String message;
    protected int errorCode;

    public CodedException(int errorCode, String message) {
        super("errorCode=" + errorCode + ", message=" + message);
        this.message = message;
        this.errorCode = errorCode;
    }

    /**
     * Returns only the bare message, not the combined code and message text given to the
     * superclass.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
