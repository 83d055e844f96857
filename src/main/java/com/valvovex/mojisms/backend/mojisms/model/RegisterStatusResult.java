/*
 * Typed ApiResult whose payload is a HashSet of strings.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.HashSet;

@Keep
public class RegisterStatusResult extends ApiResult<HashSet<String>> {
}
