package com.valvovex.mojisms.ui.sketchview;

import android.view.MotionEvent;
import android.view.View;

import com.valvovex.mojisms.ui.mediapicker.CameraController;

/**
 * One shared listener with no state for the camera preview's touches.
 */
final class CameraTouchListener implements View.OnTouchListener {

    private static final CameraTouchListener instance = new CameraTouchListener();

    private CameraTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // As in CameraFragment: touches are consumed only while the front camera is active.
        return CameraController.getInstance().isFrontCamera();
    }
}
