package com.valvovex.mojisms.ui.sketchview;

import android.view.MotionEvent;
import android.view.View;

/**
 * One shared listener with no state. It sends every touch to CameraFragment.onCameraTouch and
 * returns its result.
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
        return CameraFragment.onCameraTouch(view, motionEvent);
    }
}
