package com.valvovex.mojisms.util;

import com.valvovex.mojisms.AppComponents;

import java.io.File;
import java.io.IOException;

/**
 * Debug files in the app's external files folder, e.g. a startup method trace.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /**
     * The named file in the app's external files folder, or null when that storage is missing.
     *
     * @param create replace any earlier file by a new empty one
     */
    public static File createFile(final String name, final boolean create) {
        final File dir = AppComponents.getInstance().getContext().getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        final File file = new File(dir, name);
        if (create) {
            try {
                file.delete();
                file.createNewFile();
            } catch (final IOException e) {
                Logger2.error("MojiApp", "Failed to create " + file, e);
                return null;
            }
        }
        return file;
    }

    public static void deleteFile(final File file) {
        file.delete();
    }
}
