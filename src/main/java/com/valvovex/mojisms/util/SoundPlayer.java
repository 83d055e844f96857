package com.valvovex.mojisms.util;

import android.content.Context;

import com.valvovex.mojisms.AppComponents;

/**
 * Abstraction for playing sounds on the device.
 */
public abstract class SoundPlayer {
    public interface SoundCompleteListener {
        public void onComplete();
    }

    /**
     * The concrete player is whatever AppComponents supplies.
     */
    public static SoundPlayer getInstance() {
        return AppComponents.getInstance().getPhoneNumbers();
    }

    /**
     * Whether the current sound setup is supported on this device
     */
    public static boolean isSupported() {
        // Returns the PermissionUtils.isSoundSupported result unchanged.
        return PermissionUtils.isSoundSupported() ? true : false;
    }

    /**
     * Play the sound with the given resource id and notify the listener when done
     *
     * @param resourceId resource id of the sound
     */
    public abstract void playSound(Context context, int resourceId, SoundCompleteListener listener);
}
