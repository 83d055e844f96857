package com.valvovex.mojisms.util;

import android.os.Build;

/**
 * Returns the smaller value on Samsung devices for which the platform check holds
 */
public class BufferSizes {
    /**
     * 128 MiB when both conditions hold, otherwise 256 MiB.
     */
    public static int getBufferSize() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && PermissionUtils.isLimited()
                ? 128 * 1024 * 1024 : 256 * 1024 * 1024;
    }
}
