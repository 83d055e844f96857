package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File and folder helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Creates the folder and its parents when missing.
     */
    public static void ensureDirectory(final File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes the files directly in the folder; the folder itself stays.
     */
    public static void clearDirectory(final File dir) {
        final File[] files = dir.listFiles();
        if (files != null) {
            for (final File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Writes the whole stream to the file, replacing it, and closes the stream.
     */
    public static void copyToFile(final InputStream in, final File file) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            final byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /**
     * Copies the files of an asset folder, and of its subfolders, into the target folder. A read
     * or write failure is thrown unchecked, after the files copied so far.
     */
    public static void copyAssets(final Context context, final String assetDir,
            final String targetDir) {
        final AssetManager assets = context.getAssets();
        final File target = new File(targetDir);
        ensureDirectory(target);
        try {
            for (final String name : assets.list(assetDir)) {
                final String path = assetDir + "/" + name;
                final String[] children = assets.list(path);
                if (children != null && children.length > 0) {
                    copyAssets(context, path, new File(target, name).getPath());
                } else {
                    copyToFile(assets.open(path), new File(target, name));
                }
            }
        } catch (final IOException e) {
            throw new RuntimeException("Failed to copy assets of " + assetDir, e);
        }
    }

    /**
     * A new file in the folder, named from the current time with the extension of the type, e.g.
     * "20170102_030405_123.png" for "image/png".
     */
    public static File createFile(final File dir, final String mimeType) throws IOException {
        ensureDirectory(dir);
        final String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        final String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
                .format(new Date());
        final File file = new File(dir, extension == null ? name : name + "." + extension);
        file.createNewFile();
        return file;
    }

    /**
     * A new empty JPEG file in the app's external pictures folder, e.g. for a cropped photo.
     */
    public static File createImageFile(final Context context) throws IOException {
        final String prefix = "JPEG_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        return File.createTempFile(prefix, ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * A new empty JPEG file for a cropped avatar, in the "avatar" folder of the app's external
     * pictures folder.
     */
    public static File createAvatarFile(final Context context) throws IOException {
        return createFile(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "avatar"), "image/jpeg");
    }

    /**
     * The lower-case extension of a file name without the dot, or "" when it has none.
     */
    public static String getExtension(final String fileName) {
        final int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }
}
