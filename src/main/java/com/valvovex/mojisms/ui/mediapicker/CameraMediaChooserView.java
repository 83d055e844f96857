/*
 * FrameLayout hosting the camera preview that carries the controller's selected camera index
 * through the state save and restore. On its first draw onto a canvas without hardware
 * acceleration, it replaces the HardwareCameraPreview with a SoftwareCameraPreview in the same
 * slot.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.StatefulView;
import com.valvovex.mojisms.util.MainThreadHandler;

public class CameraMediaChooserView extends FrameLayout implements StatefulView {

    private boolean mHardwareCheckDone;
    public CameraMediaChooserView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the camera index goes into the Bundle; the superclass's saved state is not included
        // in it.
        final Bundle state = new Bundle();

        state.putInt("camera_index", CameraController.get().getCameraIndex());
        super.onSaveInstanceState();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // The framework only accepts its own saved state classes, so a Bundle is replaced by an empty state
        super.onRestoreInstanceState(state instanceof Bundle ? AbsSavedState.EMPTY_STATE : state);
        if (state instanceof Bundle) {
            final Bundle savedState = (Bundle) state;
            // Bundle.getInt returns 0 when the key is absent, so camera index 0 is selected then.
            CameraController.get().selectCameraByIndex(savedState.getInt("camera_index"));
        }
    }



    @Override
    public Parcelable saveState() {
        return onSaveInstanceState();
    }

    @Override
    public void restoreState(final Parcelable savedState) {
        onRestoreInstanceState(savedState);
    }



    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The check runs at most once per view instance.
        if (!canvas.isHardwareAccelerated() && !mHardwareCheckDone) {
            mHardwareCheckDone = true; // No need to try swapping in the software preview again
            // Posted so the view tree is not changed during the current draw pass.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    final HardwareCameraPreview preview = (HardwareCameraPreview) findViewById(R.id.fn);
                    if (preview != null) {
                        final ViewGroup parent = (ViewGroup) preview.getParent();
                        // The child index is kept so the software preview takes the same position
                        // after the removal.
                        final int position = parent.indexOfChild(preview);
                        final SoftwareCameraPreview softwareFallback = new SoftwareCameraPreview(getContext());
                        parent.removeView(preview);
                        parent.addView(softwareFallback, position);
                    }
                }
            });
        }
    }




}
