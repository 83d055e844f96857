/*
 * Sends a click on the view it is attached to into MediaPhotoViewController.onCloseClicked on the
 * controller given to create. The constructor is private, so create is the only way to build one.
 */
package com.valvovex.mojisms.ui.mediaphotoviewer;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final MediaPhotoViewController controller;

    private CloseClickListener(MediaPhotoViewController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(MediaPhotoViewController controller) {
        return new CloseClickListener(controller);
    }

    @Override
    public void onClick(View v) {
        controller.onCloseClicked(v);
    }
}
