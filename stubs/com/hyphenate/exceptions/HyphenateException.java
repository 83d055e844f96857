// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.exceptions.HyphenateException (not on any registry).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
