/*
 * ApiResult typed with Object, for responses whose payload needs no particular type.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class SimpleApiResult extends ApiResult<Object> {
}
