/*
 * Callback that receives an on or off state through onToggled.
 */
package com.valvovex.mojisms.ui;

public interface ToggleListener {
    void onToggled(boolean isOn);
}
