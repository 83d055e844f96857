package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.View;

import com.valvovex.mojisms.util.Preconditions;

import java.io.IOException;

/**
 * Sizes the {@link PreviewHost} view to the camera preview size and the device orientation, and
 * forwards camera lifecycle calls to the camera manager.
 */
public class CameraPreviewController {
    /**
     * Public interface of objects that host the camera preview
     */
    public interface PreviewHost {
        /**
         * Attach a camera for display
         *
         * @param camera the camera to preview
         * @throws java.io.IOException
         */
        void attachCamera(Camera camera) throws IOException;

        /**
         * @return true if the host is currently previewing a camera, false otherwise
         */
        boolean isPreviewReady();

        /**
         * Notify the previewer that the camera permission was granted, so it can open the preview
         */
        void onCameraPermissionGranted();

        /**
         * @return the owning {@link View} instance
         */
        View getView();
    }

    private final PreviewHost host;
    private int previewWidth;
    private int previewHeight;

    public CameraPreviewController(PreviewHost host) {
        // -1 marks "no preview size yet". Until setPreviewSize runs, both measure methods return
        // the specs they were given unchanged.
        previewWidth = previewHeight = -1;

        Preconditions.checkNotNull(host);
        Preconditions.checkNotNull(host.getView());
        this.host = host;
    }

    /**
     * For display rotation 0 or 180 the camera size is used as is. For any other value the width
     * and height are swapped, so a 640x480 size at 90 gives a 480 wide, 640 high preview.
     */
    public void setPreviewSize(Camera.Size size, int displayRotation) {
        switch (displayRotation) {
            case 0:
            case 180:
                previewWidth = size.width;
                previewHeight = size.height;
                break;
            default:
                // rotate portrait mode 90 degrees
                previewWidth = size.height;
                previewHeight = size.width;
                break;
        }
        // Re-measures the host so measureWidth and measureHeight pick up the new preview size.
        host.getView().requestLayout();
    }

    /**
     * @return the preview {@link Context}
     */
    public Context getContext2() {
        return host.getView().getContext();
    }

    public void setTouchListener(final View.OnTouchListener listener) {
        host.getView().setOnTouchListener(listener);
    }

    /**
     * Closes only when a manager instance already exists. resumeCamera and releaseCamera call
     * get() without this check.
     */
    public void pauseCamera() {
        if (CameraController.hasInstance())
            CameraController.get()
                    .closeCamera();
    }

    public void resumeCamera() {
        CameraController.get()
                .openCamera();
    }

    public void stopCamera() {
        if (CameraController.hasInstance()) {
            CameraController.get()
                    .closeCamera();
        }
    }

    public void releaseCamera() {
        CameraController.get()
                .closeCamera();
    }

    public boolean hasCamera() {
        return host.isPreviewReady();
    }

    public void openCamera(Camera camera) throws IOException {
        host.attachCamera(camera);
    }

    /**
     * Once a preview size is known, the given width is made EXACTLY. The height spec is not used
     * here.
     */
    public int measureWidth(int widthMeasureSpec, int heightMeasureSpec) {
        if (previewHeight >= 0) {
            // The preview has been received,
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
        }
        return widthMeasureSpec;
    }

    /**
     * The height follows from the measured width and the preview aspect ratio, truncated to int.
     * With a 480x640 preview, ar is 0.75, so a portrait width of 1080 gives 1440, and a landscape
     * width of 1080 gives 810.
     */
    public int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
        if (previewHeight >= 0) {
            // The preview has been received, first we need to fill the width ...
            final int orientation = getContext2().getResources().getConfiguration().orientation;
            final int width = View.MeasureSpec.getSize(widthMeasureSpec);

            final float ar = ((float) previewWidth) / previewHeight;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width * ar), View.MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / ar), View.MeasureSpec.EXACTLY);
            }
        }
        return heightMeasureSpec;
    }

    /**
     * Orientation 0 closes the camera and any other value opens it. Nothing happens when there is
     * no manager instance.
     */
    public void onOrientationChanged(int orientation) {
        if (CameraController.hasInstance())
            if (orientation == 0)
                CameraController.get()
                        .closeCamera();
            else
                CameraController.get()
                        .openCamera();
    }
}
