/*
 * Full-screen camera screen that drives the shared CameraController singleton to take a photo,
 * sends the captured URI to ImageEditActivity, and returns the edited image to its caller as an
 * ImageData list under "selected_image". Images picked in ImagePickerActivity are returned the
 * same way. The activity registers itself as the controller's state listener in onCreate. In
 * onDestroy it releases the camera and then clears the listener and draft callback. Camera errors
 * are stored as a pending string resource and shown once as a toast. Button enablement follows
 * isCameraAvailable and is recomputed after every state change and capture callback.
 */
package com.valvovex.mojisms.ui.mediapicker;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.ui.MojiActivity;
import com.valvovex.mojisms.ui.imageedit.ImageEditActivity;
import com.valvovex.mojisms.ui.mediapicker.camerafocus.RenderOverlay;
import com.valvovex.mojisms.util.Logger2;
import com.valvovex.mojisms.util.Preconditions;
import com.valvovex.mojisms.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends MojiActivity implements CameraController.CameraStateListener {

    /**
     * Bound to R.id.fs, the same id that onClick routes to takePicture.
     */
    @BindView(R.id.fs) ImageButton mCaptureButton;
    /**
     * Bound to R.id.fv, the same id that onClick routes to swapCamera.
     */
    @BindView(R.id.fv) ImageButton mSwapCameraButton;

    /**
     * Shown only while flashShutterFade runs, which happens for still pictures.
     */
    @BindView(R.id.shutter_visual) View mShutterVisual;

    /**
     * Touches on its view are filtered in onCreate, and it is told when the camera permission is
     * granted.
     */
    @BindView(R.id.camera_preview_host)
    CameraPreviewController.PreviewHost mCameraPreviewHost;

    /**
     * Handed to the controller in onCreate.
     */
    @BindView(R.id.render_overlay)  RenderOverlay mRenderOverlay;

    /* views that will only be shown or hidden */
    @BindView(R.id.missing_permission_view) View mMissingPermissionView;
    @BindView(R.id.enabled_view) View mEnabledView;

    /**
     * When true, the next onMediaReady result is dropped and the flag is reset to false.
     */
    private boolean mSkipMediaResult;
    /**
     * String resource id of an error not yet shown; 0 means there is none.
     */
    private int mPendingErrorRes;

    /**
     * Request code for ImagePickerActivity; the editor uses the literal 102.
     */
    private final static int REQUEST_CODE_ADD_IMAGE = 100;

    @Override
    protected void onDestroy() {
        // The camera is released before the listener and draft callback are cleared.
        CameraController.get().release();
        CameraController.get().setListener((CameraController.CameraStateListener) null);
        CameraController.get().setDraftMessageCallback((DraftMessage.DraftMessageCallback) null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a4);

        // Must run before any @BindView field below is used.
        ButterKnife.bind(this);

        CameraController.get().setListener(this);
        // Forces photo mode on every creation, so the capture button takes a still picture until
        // the mode is toggled.
        CameraController.get().setVideoMode(false);
        CameraController.get().setRenderOverlay(mRenderOverlay);
        // Returns true to consume the touch only in video mode; in photo mode it returns false so
        // the preview view handles it.
        mCameraPreviewHost.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return CameraController.get().isVideoMode();
            }
        });
        updateButtonStates();

        // Shows the enabled or missing-permission view from the current permission, before any
        // request is made.
        updatePermissionViews(CameraController.hasCameraPermission());

        startCameraOrRequestPermission();
    }

    /**
     * Without permission it asks for CAMERA with request code 1; with permission it only flushes a
     * pending error toast.
     */
    private void startCameraOrRequestPermission() {
        if (!CameraController.hasCameraPermission()) {
            requestCameraPermission();
        } else {
            /* permission already granted */
            showPendingError();
        }
    }

    /**
     * While recording, a press stops the video; otherwise it builds the capture callback and
     * starts video or takes a still picture, depending on the mode.
     */
    private void takePicture() {
        if (CameraController.get().isRecording()) {
            CameraController.get().stopVideo();
            return;
        }

        final CameraController.MediaCaptureCallback callback = new CameraController.MediaCaptureCallback() {
            @Override
            public void onMediaReady(Uri contentUri, String mimeType, int photoOrVideoWidth, int photoOrVideoHeight) {
                // A null URI or a set skip flag opens no editor, and the flag is cleared either
                // way.
                if (mSkipMediaResult || contentUri == null) {
                    mSkipMediaResult = false;
                } else {
                    final Rect rect = new Rect();
                    timber.log.Timber.d("on media ready uri:%s", contentUri);
                    // The URI goes to the editor as the string extra "image_uri" under request
                    // code 102; the edited result comes back in onActivityResult.
                    Intent intent = new Intent(CameraActivity.this, ImageEditActivity.class);
                    intent.putExtra("image_uri", contentUri.toString());
                    startActivityForResult(intent, 102);
                }
                updateButtonStates();
            }

            @Override
            public void onMediaFailed(Exception e) {
                ToastUtils.show(R.string.c0);
                updateButtonStates();
            }

            @Override
            public void onMediaInfo(int captureStatus) {
                // Status 2 shows the same toast as onMediaFailed; any other status only refreshes
                // the buttons.
                if (captureStatus == 2) {
                    ToastUtils.show(R.string.c0);
                }
                updateButtonStates();
            }
            };

        if (CameraController.get().isVideoMode()) {
            CameraController.get().startVideo(callback);
            updateButtonStates();
        } else  {
            // The flash starts before takePicture so the feedback appears at once; a scale of 1.0f
            // is passed.
            flashShutterFade(mShutterVisual);
            CameraController.get().takePicture(1.0f, callback);
            updateButtonStates();
        }
    }


    /* [S]
     * Click listeners
     *******************************************************************************************************************/

    @OnClick
    public void onClick(@NonNull View v) {
        // Routes the four bound button ids to the picker, capture, back and camera swap.
        switch (v.getId()) {
        case R.id.fr:
            openImagePicker();
            break;
        case R.id.fs:
            takePicture();
            break;
        case R.id.ft:
            onBackPressed();
            break;
        case R.id.fv:
            CameraController.get().swapCamera();
            break;
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker result: the list is copied into an ArrayList for putParcelableArrayListExtra. A
        // non-OK result does nothing and the activity stays open.
        if (requestCode == REQUEST_CODE_ADD_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<ImageData> updateImageList = data.getParcelableArrayListExtra("selected_image");
                ArrayList<ImageData> result = new ArrayList<>();
                for (ImageData item : updateImageList) {
                    result.add(item);
                }
                returnSelectedMedia(result);
            }
        } else if(requestCode == 102) {
            if(resultCode != RESULT_OK) {
                onImageEditCancelled();
            } else {
                String resultContentUri = data.getStringExtra("image_uri");
                if(TextUtils.isEmpty(resultContentUri)) {
                    onImageEditCancelled();
                    return;
                }
                ImageData imageData = new ImageData("image/*", Uri.parse(resultContentUri));
                ArrayList<ImageData> result = new ArrayList<>();
                result.add(imageData);
                returnSelectedMedia(result);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uses the same "selected_image" key as the picker's result, so the caller gets one format
     * from either path.
     */
    private void returnSelectedMedia(ArrayList<ImageData> result) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_image", result);
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish so the closing transition uses these animations.
        overridePendingTransition(R.anim.a6, R.anim.a7);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.a6, R.anim.a7);
    }

    /**
     * requestPermissions exists only from API 23, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        requestPermissions(new String[] {
            Manifest.permission.CAMERA
        }, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        boolean isGranted;
        if (requestCode == 1) {
            // Only the first result is read, because exactly one permission was requested.
            isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            updatePermissionViews(isGranted);

            if (isGranted) {
                // Tells the preview host so it can start the camera now that access is allowed.
                mCameraPreviewHost.onCameraPermissionGranted();
            }
        } else if (requestCode == 3) {
            // Request code 3 requires photo mode; on a grant, toggleCamera switches to video mode.
            Preconditions.checkState(!CameraController.get().isVideoMode());

            isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                toggleCamera();
            }
        }
    }

    /**
     * Updates which views we show depending on whether or not we have permission to use the camera.
     * @param hasCameraPermission whether we have permission to use the camera
     */
    private void updatePermissionViews(final boolean hasCameraPermission) {
        // The null check is on mEnabledView only; mMissingPermissionView is assumed bound whenever
        // it is.
        if (mEnabledView != null) {
            mEnabledView.setVisibility(hasCameraPermission ? View.VISIBLE : View.GONE);
            mMissingPermissionView.setVisibility(hasCameraPermission ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCameraError(int error, Exception object) {
        // Codes 3 and 4 also refresh the buttons, codes 1 and 2 share one message, and an unknown
        // code is logged with its value; every case then shows the toast at once.
        switch (error) {
        case 3:
            mPendingErrorRes = R.string.bz;
            updateButtonStates();
            break;
        case 4:
            mPendingErrorRes = R.string.bx;
            updateButtonStates();
            break;
        case 1:
        case 2:
            mPendingErrorRes = R.string.bw;
            break;
        case 7:
            mPendingErrorRes = R.string.bv;
            break;
        default:
            mPendingErrorRes = R.string.by;
            Logger2.debug("MojiApp", "Unknown camera error:" + error);
            break;
        }
        showPendingError();
    }

    /**
     * Each error is shown once, because the id is reset to 0 after the toast.
     */
    private void showPendingError() {
        if (mPendingErrorRes != 0) {
            ToastUtils.show(mPendingErrorRes);
            mPendingErrorRes = 0;
        }
    }

    @Override
    public void onCameraStateChanged() {
        updateButtonStates();
    }

    /**
     * Flips the mode; entering video mode calls performClick on the capture button, which runs
     * takePicture and starts recording immediately.
     */
    private void toggleCamera() {
        CameraController.get().setVideoMode(!CameraController.get().isVideoMode());
        if (CameraController.get().isVideoMode()) {
            mCaptureButton.performClick();
        }

        updateButtonStates();
    }

    /**
     * Example: if R.integer.f is 200, halfDuration is 100, so the view fades in from 0 to alpha
     * over 100 ms and fades out from 100 ms to 200 ms. AnimationSet(false) lets each child keep
     * its own interpolator.
     */
    private void flashShutterFade(final View shutterView) {
        // getFraction with base 1 returns the resource as a plain float, e.g. 50% becomes 0.5.
        final float alpha = getResources().getFraction(R.fraction.a, 1, 1);
        final int halfDuration = getResources().getInteger(R.integer.f) / 2;

        final AnimationSet flashSet = new AnimationSet(false);

        final Animation fadeIn = new AlphaAnimation(0, alpha);
        fadeIn.setDuration(halfDuration);
        flashSet.addAnimation(fadeIn);

        final Animation fadeOut = new AlphaAnimation(alpha, 0);
        fadeOut.setStartOffset(halfDuration);
        fadeOut.setDuration(halfDuration);
        flashSet.addAnimation(fadeOut);

        flashSet.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(final Animation animation) {
                    shutterView.setVisibility(View.VISIBLE);
                }

                @Override public void onAnimationEnd(final Animation animation) {
                    shutterView.setVisibility(View.GONE);
                }

                @Override public void onAnimationRepeat(final Animation animation) {

                }
            });

        shutterView.startAnimation(flashSet);
    }

    public void onImageEditCancelled() {
    }


    /**
     * Both buttons are enabled exactly when the controller reports the camera as available.
     */
    private void updateButtonStates() {
        boolean cameraReady = isCameraReady();
        CameraController.get().hasFrontAndBackCamera();

        mSwapCameraButton.setEnabled(cameraReady);
        mCaptureButton.setEnabled(cameraReady);
    }

    private boolean isCameraReady() {
        return CameraController.get().isCameraAvailable();
    }
}
