/*
 * Typed ApiResult whose payload is an ImUser.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

@Keep
public class VerificationResult extends ApiResult<ImUser> {
}
