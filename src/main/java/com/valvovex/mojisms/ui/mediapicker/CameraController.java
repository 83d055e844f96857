package com.valvovex.mojisms.ui.mediapicker;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.Surface;
import android.view.WindowManager;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.ui.mediapicker.camerafocus.RenderOverlay;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The one camera of the app's camera screens: opens the selected camera (back or front) into the
 * preview that is showing, takes pictures and records videos into the cache directory, and tells
 * its listener of its state and errors.
 */
public class CameraController {
    /**
     * Error codes reported to {@link CameraStateListener#onCameraError}.
     */
    static final int ERROR_OPENING_CAMERA = 1;
    static final int ERROR_SHOWING_PREVIEW = 2;
    static final int ERROR_INITIALIZING_VIDEO = 3;
    static final int ERROR_STORAGE_FAILURE = 4;
    static final int ERROR_TAKING_PICTURE = 7;

    /**
     * Hears of the camera's state.
     */
    public interface CameraStateListener {
        void onCameraError(int errorCode, Exception exception);

        /**
         * The camera opened and shows its preview.
         */
        default void onCameraReady() {
        }

        /**
         * The camera opened or closed, or recording started or stopped.
         */
        default void onCameraStateChanged() {
        }
    }

    /**
     * Receives a captured picture or video. The picture's or video's uri, type and size go to
     * onMediaReady, which hands them on to onMediaCaptured; failures go to onMediaFailed
     * (onCaptureFailed) and status reports to onMediaInfo (onCaptureError).
     */
    public interface MediaCaptureCallback {
        default void onMediaReady(Uri uri, String contentType, int width, int height) {
            onMediaCaptured(uri, contentType, width, height);
        }

        default void onMediaCaptured(Uri uri, String contentType, int width, int height) {
        }

        default void onMediaFailed(Exception exception) {
            onCaptureFailed(exception);
        }

        default void onCaptureFailed(Exception exception) {
        }

        /**
         * @param status 2 when a recording could not be saved
         */
        default void onMediaInfo(int status) {
            onCaptureError(status);
        }

        default void onCaptureError(int status) {
        }
    }

    private static final int STATUS_RECORDING_FAILED = 2;

    private static CameraController instance;

    private CameraPreviewController preview;
    private RenderOverlay renderOverlay;
    private CameraStateListener listener;
    private DraftMessage.DraftMessageCallback draftMessageCallback;
    private Camera camera;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private int cameraIndex = -1;
    private boolean opening;
    private boolean videoMode;
    private boolean takingPicture;
    private MediaRecorder recorder;
    private File videoFile;
    private MediaCaptureCallback videoCallback;

    private CameraController() {
    }

    public static CameraController get() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public static CameraController getInstance() {
        return get();
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public static boolean hasCameraPermission() {
        return PermissionUtils.hasPermission(Manifest.permission.CAMERA);
    }

    public static boolean hasCameraAccess() {
        return hasCameraPermission();
    }

    // Listeners and views

    public void setListener(final CameraStateListener listener) {
        this.listener = listener;
    }

    public void setStateListener(final CameraStateListener listener) {
        setListener(listener);
    }

    public void setRenderOverlay(final RenderOverlay renderOverlay) {
        this.renderOverlay = renderOverlay;
    }

    public void setDraftMessageCallback(final DraftMessage.DraftMessageCallback callback) {
        draftMessageCallback = callback;
    }

    /**
     * The preview the camera shows in; a preview view sets itself when it is attached and clears
     * itself when detached.
     */
    void setPreview(final CameraPreviewController preview) {
        if (this.preview == preview) {
            return;
        }
        closeCamera();
        this.preview = preview;
    }

    // Cameras

    public boolean isCameraAvailable() {
        return camera != null && !takingPicture;
    }

    public boolean isReady() {
        return isCameraAvailable();
    }

    public void hasFrontAndBackCamera() {
        final int count = Camera.getNumberOfCameras();
        boolean front = false;
        boolean back = false;
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            front |= info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            back |= info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        timber.log.Timber.d("cameras: front=%b, back=%b", front, back);
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public Camera.CameraInfo getCameraInfo() {
        return cameraIndex < 0 ? null : cameraInfo;
    }

    public boolean isFrontCamera() {
        return cameraIndex >= 0 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Selects the first camera facing the given way; the open camera changes to it.
     */
    public void setFrontCamera(final boolean front) {
        final int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                selectCameraByIndex(i);
                return;
            }
        }
    }

    public void swapCamera() {
        setFrontCamera(!isFrontCamera());
    }

    public void selectCameraByIndex(final int index) {
        if (index < 0 || index >= Camera.getNumberOfCameras()) {
            return;
        }
        final boolean wasOpen = camera != null;
        if (index != cameraIndex) {
            closeCamera();
            cameraIndex = index;
            Camera.getCameraInfo(index, cameraInfo);
        }
        if (wasOpen) {
            openCamera();
        }
    }

    /**
     * Opens the selected camera (the back one when none is) off the main thread and starts its
     * preview.
     */
    public void openCamera() {
        if (camera != null || opening || preview == null || !hasCameraPermission()) {
            return;
        }
        if (cameraIndex < 0) {
            setFrontCamera(false);
            if (cameraIndex < 0) {
                if (Camera.getNumberOfCameras() == 0) {
                    return;
                }
                selectCameraByIndex(0);
            }
        }
        opening = true;
        final int index = cameraIndex;
        new TaskRunner<Void, Void, Camera>() {
            @Override
            protected Camera runInBackground(final Void... params) {
                try {
                    return Camera.open(index);
                } catch (RuntimeException e) {
                    timber.log.Timber.e(e, "open camera failed");
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final Camera opened) {
                if (!opening) {
                    if (opened != null) {
                        opened.release();
                    }
                    return;
                }
                opening = false;
                onCameraOpened(opened, index);
            }
        }.executeOnThreadPool();
    }

    private void onCameraOpened(final Camera opened, final int index) {
        if (opened == null) {
            reportError(ERROR_OPENING_CAMERA, null);
            return;
        }
        if (index != cameraIndex || preview == null) {
            opened.release();
            return;
        }
        camera = opened;
        try {
            final int rotation = getDisplayRotation();
            camera.setDisplayOrientation(getOrientation(rotation));
            final Camera.Parameters parameters = camera.getParameters();
            final Camera.Size previewSize = largest(parameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                preview.setPreviewSize(previewSize, rotation);
            }
            final Camera.Size pictureSize = largest(parameters.getSupportedPictureSizes());
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            parameters.setRotation(cameraInfo.orientation);
            camera.setParameters(parameters);
            preview.openCamera(camera);
            camera.startPreview();
        } catch (Exception e) {
            reportError(ERROR_SHOWING_PREVIEW, e);
            closeCamera();
            return;
        }
        if (listener != null) {
            listener.onCameraReady();
            listener.onCameraStateChanged();
        }
    }

    public void closeCamera() {
        opening = false;
        if (recorder != null) {
            stopRecorder(false);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            takingPicture = false;
            if (listener != null) {
                listener.onCameraStateChanged();
            }
        }
    }

    public void resumePreview() {
        openCamera();
    }

    public void pausePreview() {
        closeCamera();
    }

    public void stopPreview() {
        closeCamera();
    }

    /**
     * Closes the camera and lets go of the screen's views.
     */
    public void release() {
        closeCamera();
        preview = null;
        renderOverlay = null;
    }

    private static Camera.Size largest(final List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (final Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    private static int getDisplayRotation() {
        final WindowManager windowManager = (WindowManager) AppComponents.getInstance()
                .getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * How far the camera's image turns to stand upright at this display rotation.
     */
    private int getOrientation(final int displayRotation) {
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (cameraInfo.orientation + displayRotation) % 360) % 360;
        }
        return (cameraInfo.orientation - displayRotation + 360) % 360;
    }

    private void reportError(final int errorCode, final Exception exception) {
        if (listener != null) {
            listener.onCameraError(errorCode, exception);
        }
    }

    // Pictures

    public void takePicture(final float heightPercent, final MediaCaptureCallback callback) {
        if (camera == null || takingPicture) {
            callback.onMediaFailed(new IllegalStateException("camera not ready"));
            return;
        }
        takingPicture = true;
        if (renderOverlay != null) {
            renderOverlay.showFocus(false);
        }
        try {
            camera.takePicture(null, null, (data, cam) -> {
                if (renderOverlay != null) {
                    renderOverlay.clearFocus();
                }
                savePicture(data, heightPercent, callback);
                if (camera != null) {
                    camera.startPreview();
                }
            });
        } catch (RuntimeException e) {
            takingPicture = false;
            reportError(ERROR_TAKING_PICTURE, e);
            callback.onMediaFailed(e);
        }
        if (listener != null) {
            listener.onCameraStateChanged();
        }
    }

    public void capture(final float heightPercent, final MediaCaptureCallback callback) {
        if (videoMode) {
            startVideo(callback);
        } else {
            takePicture(heightPercent, callback);
        }
    }

    /**
     * Writes the JPEG into the cache directory off the main thread, keeping the top
     * heightPercent of the picture.
     */
    private void savePicture(final byte[] jpeg, final float heightPercent,
                             final MediaCaptureCallback callback) {
        new TaskRunner<Void, Void, Object[]>() {
            @Override
            protected Object[] runInBackground(final Void... params) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                    if (heightPercent > 0 && heightPercent < 1) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                Math.max(1, (int) (bitmap.getHeight() * heightPercent)));
                    }
                    final File file = FileUtils.createFile(getCaptureDir(), "image/jpeg");
                    final FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    return new Object[]{Uri.fromFile(file), bitmap.getWidth(), bitmap.getHeight()};
                } catch (Exception e) {
                    timber.log.Timber.e(e, "save picture failed");
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final Object[] result) {
                takingPicture = false;
                if (result == null) {
                    reportError(ERROR_STORAGE_FAILURE, null);
                    callback.onMediaFailed(new Exception("could not save the picture"));
                } else {
                    callback.onMediaReady((Uri) result[0], "image/jpeg", (Integer) result[1],
                            (Integer) result[2]);
                }
                if (listener != null) {
                    listener.onCameraStateChanged();
                }
            }
        }.executeOnThreadPool();
    }

    private static File getCaptureDir() {
        final File dir = new File(AppComponents.getInstance().getContext().getCacheDir(),
                "camera");
        FileUtils.ensureDirectory(dir);
        return dir;
    }

    // Videos

    public boolean isVideoMode() {
        return videoMode;
    }

    public void setVideoMode(final boolean videoMode) {
        this.videoMode = videoMode;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startVideo(final MediaCaptureCallback callback) {
        if (camera == null || recorder != null) {
            return;
        }
        try {
            videoFile = FileUtils.createFile(getCaptureDir(), "video/mp4");
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraIndex, CamcorderProfile.QUALITY_LOW));
            recorder.setOrientationHint(cameraInfo.orientation);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            videoCallback = callback;
        } catch (Exception e) {
            timber.log.Timber.e(e, "start recording failed");
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            camera.lock();
            reportError(ERROR_INITIALIZING_VIDEO, e);
        }
        if (listener != null) {
            listener.onCameraStateChanged();
        }
    }

    public void stopVideo() {
        stopRecorder(true);
    }

    public void stopRecording() {
        stopRecorder(true);
    }

    public void finishRecording() {
        stopRecorder(true);
    }

    public void cancelRecording() {
        stopRecorder(false);
    }

    /**
     * @param keep whether the video goes to the callback; otherwise it is deleted
     */
    private void stopRecorder(final boolean keep) {
        if (recorder == null) {
            return;
        }
        final MediaCaptureCallback callback = videoCallback;
        boolean saved;
        try {
            recorder.stop();
            saved = true;
        } catch (RuntimeException e) {
            saved = false;
        }
        recorder.release();
        recorder = null;
        videoCallback = null;
        if (camera != null) {
            camera.lock();
        }
        if (keep && saved && callback != null) {
            final CamcorderProfile profile = CamcorderProfile.get(cameraIndex,
                    CamcorderProfile.QUALITY_LOW);
            callback.onMediaReady(Uri.fromFile(videoFile), "video/mp4", profile.videoFrameWidth,
                    profile.videoFrameHeight);
        } else {
            if (keep && callback != null) {
                callback.onMediaInfo(STATUS_RECORDING_FAILED);
            }
            videoFile.delete();
        }
        if (listener != null) {
            listener.onCameraStateChanged();
        }
    }
}
