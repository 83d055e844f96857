package com.valvovex.mojisms.annotation;

/**
 * Marks members whose visibility is relaxed so that animations can access them.
 */
public @interface VisibleForAnimation {
}
