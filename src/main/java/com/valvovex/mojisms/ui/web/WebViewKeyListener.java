/*
 * Forwards every key event from the WebView to WebViewActivity.handleKey and returns its result,
 * so the activity decides which keys are consumed.
 */
package com.valvovex.mojisms.ui.web;

import android.view.KeyEvent;
import android.view.View;

final class WebViewKeyListener implements View.OnKeyListener {
    private final WebViewActivity activity;

    private WebViewKeyListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnKeyListener create(WebViewActivity activity) {
        return new WebViewKeyListener(activity);
    }

    @Override public boolean onKey(View view, int keyCode, KeyEvent event) {
        return activity.handleKey(view, keyCode, event);
    }
}
