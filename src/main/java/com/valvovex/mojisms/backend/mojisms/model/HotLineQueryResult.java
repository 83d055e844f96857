/*
 * Hotline lookup result: entries keyed by string, plus an expireIn value that may be null.
 */
package com.valvovex.mojisms.backend.mojisms.model;

import android.support.annotation.Keep;

import java.util.HashMap;

@Keep
public class HotLineQueryResult {
    public HashMap<String, HotLine> hotlines;

    public Long expireIn;
}
