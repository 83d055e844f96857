package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

/**
 * Camera preview drawn into a TextureView, for hardware accelerated windows. The camera opens
 * while the texture is available.
 */
public class HardwareCameraPreview extends TextureView implements CameraPreviewController.PreviewHost {
    private final CameraPreviewController preview;

    public HardwareCameraPreview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        preview = new CameraPreviewController(this);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width,
                                                  final int height) {
                CameraController.get().setPreview(preview);
                preview.resumeCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width,
                                                    final int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                preview.stopCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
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
        camera.setPreviewTexture(getSurfaceTexture());
    }

    @Override
    public boolean isPreviewReady() {
        return getSurfaceTexture() != null;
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
