package com.valvovex.mojisms.datamodel;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the app's scratch media files (copies made for sharing or viewing, e.g. a vCard) to
 * other apps. Uris are content://AUTHORITY/&lt;file name&gt;; the files live in the cache
 * directory's "mediascratchspace" folder.
 */
public class MediaScratchFileProvider extends ContentProvider {
    public static final String AUTHORITY =
            "com.valvovex.mojisms.datamodel.MediaScratchFileProvider";
    private static final String DIRECTORY = "mediascratchspace";

    /**
     * Names shown for files, by uri, while the process lives.
     */
    private static final ConcurrentHashMap<Uri, String> DISPLAY_NAMES = new ConcurrentHashMap<>();

    public static boolean isMediaScratchSpaceUri(final Uri uri) {
        return uri != null && "content".equals(uri.getScheme())
                && AUTHORITY.equals(uri.getAuthority()) && uri.getPathSegments().size() == 1;
    }

    /**
     * A new scratch uri, for a file of that extension (null for none).
     */
    public static Uri buildMediaScratchSpaceUri(final String extension) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
                .appendPath(UUID.randomUUID() + (extension == null ? "" : "." + extension))
                .build();
    }

    /**
     * Writes the data to a new scratch file of that extension and returns its uri.
     */
    public static Uri writeToScratch(final byte[] data, final String extension)
            throws IOException {
        final Uri uri = buildMediaScratchSpaceUri(extension);
        final File file = getFileFromUri(uri);
        FileUtils.ensureDirectory(file.getParentFile());
        FileUtils.copyToFile(new ByteArrayInputStream(data), file);
        return uri;
    }

    /**
     * The file behind a scratch uri.
     */
    public static File getFileFromUri(final Uri uri) {
        final File directory = new File(
                AppComponents.getInstance().getContext().getCacheDir(), DIRECTORY);
        return new File(directory, uri.getLastPathSegment());
    }

    /**
     * The name other apps are shown for the file.
     */
    public static void setDisplayName(final Uri uri, final String displayName) {
        if (!TextUtils.isEmpty(displayName)) {
            DISPLAY_NAMES.put(uri, displayName);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode)
            throws FileNotFoundException {
        // The phone writes a downloaded MMS into the scratch file the app gave it.
        final File file = getFileFromUri(uri);
        FileUtils.ensureDirectory(file.getParentFile());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        final File file = getFileFromUri(uri);
        final String name = DISPLAY_NAMES.containsKey(uri) ? DISPLAY_NAMES.get(uri) : file.getName();
        final String[] columns = projection != null ? projection
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        final Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = name;
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                row[i] = file.length();
            } else if ("uri".equals(columns[i]) || "contentUri".equals(columns[i])
                    || "thumbnailUri".equals(columns[i])) {
                // The photo viewer's columns (PhotoViewOptions): the file is its own photo.
                row[i] = uri.toString();
            } else if ("received_timestamp".equals(columns[i])) {
                row[i] = file.lastModified();
            }
        }
        final MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        throw new UnsupportedOperationException("read only: " + uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("read only: " + uri);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        throw new UnsupportedOperationException("read only: " + uri);
    }
}
