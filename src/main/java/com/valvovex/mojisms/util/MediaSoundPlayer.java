/*
 * Plays a raw sound resource once on the notification stream with MediaPlayer and signals the
 * listener when playback ends or setup fails, releasing the player in both cases.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Sound player that uses Android MediaPlayer library.
 */
public class MediaSoundPlayer extends SoundPlayer {
    /** {@inheritDoc} */
    @Override
    public void playSound(Context context, int resourceId, final SoundCompleteListener listener) {
        MediaPlayer mp = null;
        AssetFileDescriptor afd = null;
        try {
            mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            afd = context.getResources().openRawResourceFd(resourceId);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource returns; nulling it stops the catch
            // block from closing it again.
            afd.close();
            afd = null;
            // Prepares synchronously, so start follows with the player ready.
            mp.prepare();

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override

                public void onCompletion(MediaPlayer mp) {
                    // On completion the listener runs first, then the player is stopped and
                    // released.
                    if (listener != null) {
                        listener.onComplete();
                    }
                    mp.stop();
                    mp.release();
                }
            });
            mp.seekTo(0);
            mp.start();
        } catch (Exception e) {
            // On any failure the descriptor, if still open, is closed, the player is released and
            // the listener is still called, so a caller always gets one completion signal.
            Logger2.error("MediaUtilImpl", "Error playing sound id: " + resourceId, e);
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException ignored) {
                }
            }
            if (mp != null) {
                mp.release();
            }
            if (listener != null) {
                listener.onComplete();
            }
        }
    }
}
