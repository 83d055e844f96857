/*
 * Typed ApiResult whose payload is a single String.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class VerificationCodeResult extends ApiResult<String> {
}
