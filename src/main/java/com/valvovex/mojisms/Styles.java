package com.valvovex.mojisms;

/**
 * Styleable attribute arrays of the text views, taken from R.styleable.
 */
public final class Styles {

    private Styles() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        public static final int[] TypefaceTextView = R.styleable.TypefaceTextView;
    }
}
