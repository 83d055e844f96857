/*
 * Stateless click listener, shared as one instance, that ends the whole process with exit status 0
 * on any click.
 */
package com.valvovex.mojisms.util;

import android.view.View;

/**
 * Click listener to just close the app
 */
final class ExitClickListener implements View.OnClickListener {
    private static final ExitClickListener INSTANCE = new ExitClickListener();

    private ExitClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        System.exit(0);
    }
}
