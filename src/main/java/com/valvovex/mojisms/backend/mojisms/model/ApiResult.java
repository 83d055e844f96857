/*
 * Generic response envelope that pairs a status code and message with a typed payload.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class ApiResult<T> {
    public int code;
    public String msg;
    public T data;
}
