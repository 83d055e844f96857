/*
 * Hosts the camera capture screen. On view creation it registers itself as state listener of the
 * shared CameraController, binds the preview, overlay and permission views, and takes its hosting
 * activity as the CaptureListener. Lifecycle callbacks resume, pause and stop the controller's
 * preview, and the state listener is detached again when the view is destroyed. toggleRecording
 * either finishes a running recording or starts a capture whose callback forwards the result to
 * the activity, while camera errors and permission results end in toasts or view changes. UI
 * changes funnel through refreshUi, which reports the camera state to the activity.
 */
package com.valvovex.mojisms.ui.sketchview;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.MojiFragment;
import com.valvovex.mojisms.ui.mediapicker.CameraController;
import com.valvovex.mojisms.ui.mediapicker.CameraPreviewController;
import com.valvovex.mojisms.ui.mediapicker.camerafocus.RenderOverlay;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.ToastUtils;

import timber.log.Timber;

/**
 * Take pictures & videos.
 */
public class CameraFragment extends MojiFragment implements CameraController.CameraStateListener {
    private View rootView;
    private CaptureListener listener;
    private CameraPreviewController.PreviewHost previewView;
    private View previewContainer;
    private boolean uiVisible = true;
    private View permissionView;
    private View permissionHintView;
    private int errorResId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.el, container, false);
        // Set before initCamera because refreshUi returns early while rootView is null; this lets
        // the refresh inside initCamera run.
        rootView = view;
        // Runs before listener is assigned below, so the refreshUi inside it reports nothing to
        // the activity; a missing permission starts the request from here.
        initCamera();
        // The controller is shared, so this replaces any earlier state listener; onDestroyView
        // clears it again.
        CameraController.getInstance().setStateListener(this);
        // Each newly created view starts on the non-front camera, whatever was chosen before.
        CameraController.getInstance().setFrontCamera(false);
        CameraController.getInstance().setRenderOverlay((RenderOverlay) view.findViewById(R.id.fo));
        previewView = (CameraPreviewController.PreviewHost) view.findViewById(R.id.fn);
        // The listener returns isFrontCamera, so touches on the preview are consumed only while
        // the front camera is active and otherwise pass on.
        previewView.getView().setOnTouchListener((v, event) -> CameraController.getInstance().isFrontCamera());
        previewContainer = view.findViewById(R.id.fp);
        permissionView = view.findViewById(R.id.fm);
        permissionHintView = view.findViewById(R.id.fw);
        // The hosting activity must implement CaptureListener, otherwise this cast throws
        // ClassCastException.
        listener = (CaptureListener) getActivity();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground resumes the shared controller's preview; onPause and
        // onStop pause and stop it in turn.
        CameraController.getInstance().resumePreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        CameraController.getInstance().pausePreview();
    }

    @Override
    public void onStop() {
        super.onStop();
        CameraController.getInstance().stopPreview();
    }

    @Override
    public void onDestroyView () {
        // Cleared before the view goes away so controller callbacks no longer reach this fragment
        // or its detached views.
        CameraController.getInstance().setStateListener(null);
        super.onDestroyView();
    }

    /**
     * Acts as a single capture control: while the controller is recording it finishes that
     * recording, otherwise it flashes the preview container and starts a capture whose callback
     * reports back here.
     */
    public void toggleRecording() {
        // Root height over preview height, capped at 1, passed to capture; for example a 1600 px
        // root over a 2000 px preview gives 0.8, while a preview shorter than the root gives 1.
        float layoutScale = Math.min((float) rootView.getHeight() / previewView.getView().getHeight(), 1.0f);
        if (CameraController.getInstance().isRecording()) {
            CameraController.getInstance().finishRecording();
        } else {
            CameraController.MediaCaptureCallback callback = new CameraController.MediaCaptureCallback() {
                @Override
                public void onMediaCaptured(final Uri uriToVideo, final String contentType, int width, int height) {
                    Timber.d("uriToVideo:%s, contentType:%s", uriToVideo, contentType);
                    if (listener != null) {
                        listener.onMediaCaptured(uriToVideo, contentType, width, height);
                    }
                    // Flips uiVisible on each successful capture, so the controls reported through
                    // refreshUi alternate between shown and hidden; cancelRecording forces it back
                    // to true.
                    uiVisible = !uiVisible;
                    refreshUi();
                }

                @Override
                public void onCaptureFailed(final Exception exception) {
                    // A failure shows the same message as error code 2 and then refreshes the
                    // controls.
                    ToastUtils.show(R.string.c0);
                    refreshUi();
                }

                @Override
                public void onCaptureError(int error) {
                    // Only error code 2 raises a toast; every other code just refreshes the
                    // controls.
                    if (error == 2) {
                        ToastUtils.show(R.string.c0);
                    }
                    refreshUi();
                }
            };

            // The flash and the capture start together, and refreshUi then reports the new
            // recording state to the activity.
            blinkView(previewContainer);
            CameraController.getInstance().capture(layoutScale, callback);
            refreshUi();
        }
    }

    public void stopRecording() {
        CameraController.getInstance().stopRecording();
    }

    public void cancelRecording() {
        CameraController.getInstance().cancelRecording();
        // Resetting uiVisible undoes any toggling from earlier captures, so the next refresh
        // reports the controls as visible.
        uiVisible = true;
    }

    /**
     * Refreshes the UI, then shows a pending error or requests the camera permission if it is missing.
     */
    public void initCamera() {
        refreshUi();
        // With permission already granted, an error saved by onCameraError is shown now; without
        // it the permission request starts and no error is shown.
        if (CameraController.hasCameraPermission()) {
            showPendingError();
        }
        else {
            requestCameraPermission();
        }
    }

    /**
     * Request to be granted CAMERA permission to access the device camera.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // Runtime permissions are requested only on Android M and above; below that nothing is
        // requested here.
        if (PermissionUtils.isAtLeastM()) {
            // Request code 1 is the one onRequestPermissionsResult treats as this camera request.
            requestPermissions(new String[] {Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Handles two request codes: 1 for the camera request made in this class, and 3, which
     * switches camera mode when granted; other codes are ignored. An empty grantResults array
     * counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.
                updatePermissionViews(true);
                previewView.onCameraPermissionGranted();
            }
            else {
                // Permission request was denied.
                updatePermissionViews(false);
            }
        }
        // Toggle the camera once the permission is granted
        else if (requestCode == 3) {
            // For code 3, asserts through Preconditions that the front camera is active when the
            // result arrives.
            Preconditions.checkState(CameraController.getInstance().isFrontCamera());
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When granted, it flips the camera facing and refreshes the controls.
                toggleCameraMode();
            }
        }
    }

    private void updatePermissionViews(boolean permissionGranted) {
        // Only permissionView is null-checked; when it exists the hint view is shown exactly when
        // the permission view is hidden.
        if (permissionView != null) {
            permissionView.setVisibility(permissionGranted ? View.VISIBLE : View.GONE);
            permissionHintView.setVisibility(!permissionGranted ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Maps error codes to a message resource: 1 and 2 share one message, 3, 4 and 7 each have
     * their own, and any other code gets a generic message and is logged. Only 3 and 4 refresh the
     * controls first. The message is then shown at once through showPendingError.
     */
    @Override
    public void onCameraError(int errorCode, Exception exception) {
        switch (errorCode) {
            case 1:
            case 2:
                errorResId = R.string.bw;
                break;
            case 3:
                errorResId = R.string.bz;
                refreshUi();
                break;
            case 4:
                errorResId = R.string.bx;
                refreshUi();
                break;
            case 7:
                errorResId = R.string.bv;
                break;
            default:
                errorResId = R.string.by;
                Logger2.debug("MojiApp", "Unknown camera error:" + errorCode);
                break;
        }
        showPendingError();
    }

    private void showPendingError() {
        // An errorResId of 0 means nothing is pending; resetting it after showing makes each error
        // toast once.
        if (errorResId != 0) {
            ToastUtils.show(errorResId);
            errorResId = 0;
        }
    }

    @Override
    public void onCameraReady() {
        refreshUi();
    }

    private void toggleCameraMode() {
        CameraController.getInstance().setFrontCamera(!CameraController.getInstance().isFrontCamera());

        if (CameraController.getInstance().isFrontCamera()) {

        }
        refreshUi();
    }

    private void blinkView(final View view) {
        // getFraction with base 1 returns the resource value itself, which becomes the peak alpha
        // of the flash.
        float blinkTimes = getResources().getFraction(R.fraction.a, 1, 1);
        // Half the configured duration goes to fading in and half to fading out; for example 300
        // gives 150 and 150, and integer division drops an odd millisecond.
        int dimTime = getResources().getInteger(R.integer.f) / 2;

        // Blink
        AnimationSet animationSet = new AnimationSet(false);
        Animation blinkIn = new AlphaAnimation(0.0f, blinkTimes);
        blinkIn.setDuration(dimTime);
        animationSet.addAnimation(blinkIn);
        Animation blinkOut = new AlphaAnimation(blinkTimes, 0.0f);
        // The offset makes the fade out start exactly when the fade in ends instead of overlapping
        // it.
        blinkOut.setStartOffset(dimTime);
        blinkOut.setDuration(dimTime);
        animationSet.addAnimation(blinkOut);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container is hidden again afterwards, so it is only visible during the
                // blink.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSet);
    }

    private void refreshUi() {
        // rootView is null until onCreateView assigns it, so a camera callback arriving before
        // then changes nothing.
        if (rootView == null) {
            return;
        }
        boolean isFrontCamera = CameraController.getInstance().isFrontCamera();
        boolean isVideoMode = CameraController.getInstance().isRecording();
        boolean isCameraReady = isCameraReady();
        Camera.CameraInfo info = CameraController.getInstance().getCameraInfo();
        // canSwitchCamera is true only when the controller returns camera info whose facing is 1;
        // null info gives false.
        boolean canSwitchCamera = info != null && info.facing == 1;

        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Refresh the top camera controls
        if (listener != null) {
            // The listener is still null while initCamera runs inside onCreateView, so that first
            // refresh sends nothing.
            listener.onControlsChanged(uiVisible, isFrontCamera, isVideoMode, canSwitchCamera);
        }
    }

    private boolean isCameraReady() {
        return CameraController.getInstance().isReady();
    }

    /**
     * Get called when the media is captured.
     */
    public interface CaptureListener {
        /**
         * Called when media has been captured.
         */
        void onMediaCaptured(Uri result, String contentType, int width, int height);

        /**
         * Called when the action bar controls need to be updated.
         */
        void onControlsChanged(boolean uiVisible, boolean isFrontCamera, boolean isVideoMode, boolean canSwitchCamera);
    }
}
