/*
 * Single-method callback that takes one string.
 */
package com.valvovex.mojisms.activity;

public interface StringCallback {
    void accept(final String str);
}
