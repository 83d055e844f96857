/*
 * Sends a click on its view into MediaPhotoViewController.onDoneClicked on the controller given to
 * create. The constructor is private, so create is the only way to build one.
 */
package com.valvovex.mojisms.ui.mediaphotoviewer;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
    private final MediaPhotoViewController controller;

    private DoneClickListener(MediaPhotoViewController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(MediaPhotoViewController controller) {
        return new DoneClickListener(controller);
    }

    @Override
    public void onClick(View v) {
        controller.onDoneClicked(v);
    }
}
