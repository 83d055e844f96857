package com.valvovex.mojisms.util;

import android.os.Environment;

/**
 * Folders the app keeps in shared storage.
 */
public final class AppPaths {
    private AppPaths() {
    }

    public static final class StorageDirs {
        /**
         * The app's own folder in shared storage.
         */
        public static final String rootDirectory =
                Environment.getExternalStorageDirectory().getPath() + "/MojiSms";

        /**
         * Downloaded sticker zips; the app's own folder, where the sticker details screen looks
         * for them too.
         */
        public static final String zipDir = rootDirectory;

        public static final String downloadDir = rootDirectory + "/download";

        /**
         * Saved sketches and GIFs.
         */
        public static final String imageDir = rootDirectory + "/image";

        /**
         * Copies of files attached from other apps, in the camera album.
         */
        public static final String ATTACHMENT_DIR = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath() + "/MojiSms";

        private StorageDirs() {
        }
    }

    public static final class Dirs {
        /**
         * Downloaded theme packages.
         */
        public static final String THEME_DIR = StorageDirs.rootDirectory + "/theme";

        private Dirs() {
        }
    }
}
