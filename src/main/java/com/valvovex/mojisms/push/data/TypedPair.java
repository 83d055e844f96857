/*
 * Pairs an integer type code with a string that is read as JSON for that type.
 */
package com.valvovex.mojisms.push.data;

import android.util.Pair;

public class TypedPair extends Pair<Integer,String> {
    public TypedPair(final Integer first, final String second) {
        super(first, second);
    }
}
