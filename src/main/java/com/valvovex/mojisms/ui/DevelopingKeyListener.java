/*
 * Routes every key event on the view it is attached to into DevelopingPageFragment.handleBackKey
 * and returns that method's answer, so the fragment decides whether the event is consumed.
 */
package com.valvovex.mojisms.ui;

import android.view.KeyEvent;
import android.view.View;

final class DevelopingKeyListener implements View.OnKeyListener {

    private final DevelopingPageFragment fragment;

    private DevelopingKeyListener(DevelopingPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnKeyListener create(DevelopingPageFragment fragment) {
        return new DevelopingKeyListener(fragment);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return fragment.handleBackKey(view, keyCode, keyEvent);
    }
}
