/*
 * Empty public class with no fields or methods.
 */
package com.valvovex.mojisms.ui.main.me;

public class MeFragmentPlaceholder {
}
