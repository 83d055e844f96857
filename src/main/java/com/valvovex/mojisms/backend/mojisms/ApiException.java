package com.valvovex.mojisms.backend.mojisms;

public class ApiException extends RuntimeException{

    /**
     * Stays 0 unless setCode is called. ApiResultSubscriber sets it to the nonzero result code.
     */
    private int code;

    public ApiException(String msg) {
        super(msg);
    }

    public void setCode(int code) {
        this.code = code;
    }
}
