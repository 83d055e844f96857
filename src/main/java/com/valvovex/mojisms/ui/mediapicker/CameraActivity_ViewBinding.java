package com.valvovex.mojisms.ui.mediapicker;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.mediapicker.camerafocus.RenderOverlay;

/**
 * Binds the camera screen's views and sends the four buttons to onClick. unbind clears the fields
 * and listeners and may be called only once.
 */
public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
  protected T target;

  private View pickImageView;
  private View captureView;
  private View backView;
  private View swapCameraView;

  public CameraActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.fs, "field 'mCaptureButton' and method 'onClick'");
    target.mCaptureButton = finder.castView(view, R.id.fs, "field 'mCaptureButton'", ImageButton.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fv, "field 'mSwapCameraButton' and method 'onClick'");
    target.mSwapCameraButton = finder.castView(view, R.id.fv, "field 'mSwapCameraButton'", ImageButton.class);
    swapCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShutterVisual = finder.findRequiredView(source, R.id.shutter_visual, "field 'mShutterVisual'");
    target.mCameraPreviewHost = finder.findRequiredViewAsType(source, R.id.camera_preview_host, "field 'mCameraPreviewHost'", CameraPreviewController.PreviewHost.class);
    target.mRenderOverlay = finder.findRequiredViewAsType(source, R.id.render_overlay, "field 'mRenderOverlay'", RenderOverlay.class);
    target.mMissingPermissionView = finder.findRequiredView(source, R.id.missing_permission_view, "field 'mMissingPermissionView'");
    target.mEnabledView = finder.findRequiredView(source, R.id.enabled_view, "field 'mEnabledView'");
    view = finder.findRequiredView(source, R.id.fr, "method 'onClick'");
    pickImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ft, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCaptureButton = null;
    target.mSwapCameraButton = null;
    target.mShutterVisual = null;
    target.mCameraPreviewHost = null;
    target.mRenderOverlay = null;
    target.mMissingPermissionView = null;
    target.mEnabledView = null;

    pickImageView.setOnClickListener(null);
    pickImageView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    backView.setOnClickListener(null);
    backView = null;
    swapCameraView.setOnClickListener(null);
    swapCameraView = null;

    this.target = null;
  }
}
