package com.valvovex.mojisms.ui.mediapicker;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.util.FileUtils;

import java.io.File;

/**
 * Records a voice message while it is pressed; on release the recording goes to the listener as
 * an audio part.
 */
public class AudioRecordView extends FrameLayout {
    /**
     * Receives recordings.
     */
    public interface AudioRecordListener {
        void onAudioRecorded(ImageData audio);

        int getConversationSelfSubId();
    }

    private AudioRecordListener listener;
    private MediaRecorder recorder;
    private File outputFile;

    public AudioRecordView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final AudioRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        try {
            outputFile = FileUtils.createFile(new File(getContext().getCacheDir(), "audio"),
                    "audio/3gpp");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            setPressed(true);
        } catch (Exception e) {
            timber.log.Timber.e(e, "start audio recording failed");
            releaseRecorder();
        }
    }

    /**
     * @param keep whether the recording goes to the listener
     */
    private void stopRecording(final boolean keep) {
        setPressed(false);
        if (recorder == null) {
            return;
        }
        boolean recorded;
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            recorded = false;
        }
        releaseRecorder();
        if (keep && recorded && listener != null) {
            listener.onAudioRecorded(ImageData.createMedia("audio/3gpp", Uri.fromFile(outputFile),
                    -1, -1));
        } else {
            outputFile.delete();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
