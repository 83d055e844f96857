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
         * The app's own folder in shared storage; downloaded sticker zips are kept here.
         */
        public static final String rootDirectory =
                Environment.getExternalStorageDirectory().getPath() + "/MojiSms";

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
