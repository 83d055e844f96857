package com.valvovex.mojisms.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.MediaScratchFileProvider;

import java.io.File;

/**
 * Uris of bundled assets and resources, and of local files.
 */
public final class AssetUris {
    /**
     * Prefix of a Uri that names a file under the APK's assets, as the image loader reads them.
     */
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * A card part carries its content as text and has no image of its own.
     */
    public static final Uri CARD_IMAGE = Uri.EMPTY;

    private AssetUris() {
    }

    /**
     * The Uri of an asset, by its path under assets, e.g. "avatars/a.png".
     */
    public static Uri fromPath(final String assetPath) {
        return Uri.parse(toAssetUri(assetPath));
    }

    public static String toAssetUri(final String assetPath) {
        return ASSET_PREFIX + assetPath;
    }

    public static boolean isAssetUri(final Uri uri) {
        return uri != null && uri.toString().startsWith(ASSET_PREFIX);
    }

    /**
     * An android.resource Uri of a drawable or other resource of this app.
     */
    public static Uri getResourceUri(final Context context, final int resId) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(String.valueOf(resId))
                .build();
    }

    public static boolean isResourceUri(final Uri uri) {
        return uri != null && ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme());
    }

    /**
     * Whether the Uri is read from this device (file, content or resource) rather than the net.
     */
    public static boolean isLocalUri(final Uri uri) {
        final String scheme = uri.getScheme();
        return ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    /**
     * A file Uri for a file path, or null for an empty path.
     */
    public static Uri toUri(final String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }

    /**
     * The file path of a file Uri; null for any other Uri.
     */
    public static String getFilePath(final Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /**
     * Copies the content into a new file in the app's scratch space and returns its scratch Uri
     * (content://MediaScratchFileProvider.AUTHORITY/<file name>), or null when the content can't
     * be read. Runs on a background thread.
     */
    public static Uri copyToScratch(final Uri source) {
        final ContentResolver resolver =
                AppComponents.getInstance().getContext().getContentResolver();
        final String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(resolver.getType(source));
        final Uri target = MediaScratchFileProvider.buildMediaScratchSpaceUri(extension);
        final File file = MediaScratchFileProvider.getFileFromUri(target);
        try {
            FileUtils.ensureDirectory(file.getParentFile());
            FileUtils.copyToFile(resolver.openInputStream(source), file);
            return target;
        } catch (final Exception e) {
            file.delete();
            Logger2.error("MojiApp", "Failed to copy " + source + " to scratch space", e);
            return null;
        }
    }
}
