/*
 * Shows and hides the soft keyboard through InputMethodManager, from a static method or from a
 * lazily created shared instance. It also declares callback and listener interfaces for keyboard
 * results and state changes.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile KeyboardHelper instance = null;

    public static KeyboardHelper getInstance() {
        if (instance == null) {
            synchronized (KeyboardHelper.class) {
                if (instance == null) {
                    instance = new KeyboardHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance build a fresh one.
     */
    public static void setInstance(final KeyboardHelper keyboardHelper) {
        instance = keyboardHelper;
    }

    public interface ResultCallback {
        public void onResult(boolean success);
    }

    public interface KeyboardListener {
        public void registerCallback(KeyboardHelper.ResultCallback callback);

        public void unregisterCallback(KeyboardHelper.ResultCallback callback);

        public boolean isActive();

        public void onStateChanged(int height);
    }

    /**
     * Hide keyboard now
     */
    public static void hideKeyboardNow(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Request keyboard hide.
     */
    public void hideKeyboard(final Context context, final View view) {
        // Rejects a null context or view before the service lookup.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(view);
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The request is skipped when the service is unavailable.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Request keyboard show.
     */
    public void showKeyboard(final Context context, final View view) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(view);
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view takes focus first, since the input method serves the focused view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }
}
