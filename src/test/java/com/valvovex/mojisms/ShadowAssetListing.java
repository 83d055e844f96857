package com.valvovex.mojisms;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.LinkedHashSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric lists every file below an asset folder with its sub-path; a device lists only the
 * folder's direct children (files and sub-folders), which the app's asset copying relies on.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetListing extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        final String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        final LinkedHashSet<String> names = new LinkedHashSet<>();
        for (final String name : all) {
            final int slash = name.indexOf('/');
            names.add(slash < 0 ? name : name.substring(0, slash));
        }
        return names.toArray(new String[0]);
    }
}
