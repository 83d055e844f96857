package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Camera preview drawn into a SurfaceView, for windows without hardware acceleration. The camera
 * opens while the surface exists.
 */
public class SoftwareCameraPreview extends SurfaceView implements CameraPreviewController.PreviewHost {
    private final CameraPreviewController preview;

    public SoftwareCameraPreview(final Context context) {
        this(context, null);
    }

    public SoftwareCameraPreview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        preview = new CameraPreviewController(this);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                CameraController.get().setPreview(preview);
                preview.resumeCamera();
            }

            @Override
            public void surfaceChanged(final SurfaceHolder holder, final int format,
                                       final int width, final int height) {
            }

            @Override
            public void surfaceDestroyed(final SurfaceHolder holder) {
                preview.stopCamera();
            }
        });
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(preview.measureWidth(widthMeasureSpec, heightMeasureSpec),
                preview.measureHeight(widthMeasureSpec, heightMeasureSpec));
    }

    @Override
    public void attachCamera(final Camera camera) throws IOException {
        camera.setPreviewDisplay(getHolder());
    }

    @Override
    public boolean isPreviewReady() {
        return getHolder().getSurface() != null && getHolder().getSurface().isValid();
    }

    /**
     * The camera may open again now (e.g. once its permission is granted).
     */
    @Override
    public void onCameraPermissionGranted() {
        if (isPreviewReady()) {
            CameraController.get().setPreview(preview);
            preview.resumeCamera();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
