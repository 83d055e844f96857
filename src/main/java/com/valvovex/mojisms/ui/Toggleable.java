/*
 * Lets callers ask whether an object is currently in its on state.
 */
package com.valvovex.mojisms.ui;

public interface Toggleable {
    boolean isOn();
}
