/*
 * Chooses, stores and saves wallpaper URIs. The current path, the enabled flag and a global id
 * live in the default PrefStore. Picks draw either from wallpapers saved in DataRepository or from
 * images bundled under the background_image asset folder. saveWallpaper downloads an image into
 * the app's private wallpaper directory and records its file URI, which makes it a candidate for
 * later picks. Methods without a Context parameter take the application context from
 * AppComponents.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.DataRepository;
import com.valvovex.mojisms.datamodel.data.WallpaperRecord;
import com.valvovex.mojisms.datamodel.image.ImageFileFetcher;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class WallpaperHelper {

    /**
     * Writes a random bundled asset only when no path is stored yet, so an existing choice
     * survives repeated calls.
     */
    public static void initDefaultWallpaper(Context context){
        PrefStore prefStore = PrefStore.getDefault();
        String buildInUri = prefStore.getString(context.getString(R.string.a1_), "");
        if(TextUtils.isEmpty(buildInUri)){
            buildInUri = randomAssetUri(context).toString();
            prefStore.putString(context.getString(R.string.a1_), buildInUri);
        }
    }

    // Picks a saved wallpaper with probability count / (count + 5), otherwise a bundled asset
    public static String pickWallpaper(String oldPath){
        DataRepository r = DataRepository.getInstance();
        int count = r.countWallpapers();
        Random rand = new Random();
        String uri;
        // With three saved wallpapers, nextInt(8) yields 0 to 7, and only 0, 1 or 2 take the saved
        // branch, a chance of 3 in 8; with none saved, every pick is a bundled asset.
        if(rand.nextInt(count+5) < count){
            uri = r.pickRandomWallpaper(oldPath);
            // Falls back to a bundled asset when the repository returns no URI.
            if(TextUtils.isEmpty(uri)){
                uri = pickAssetUriExcept(oldPath);
            }
        }else{
            uri = pickAssetUriExcept(oldPath);
        }
        return uri;
    }

    private static Uri randomAssetUri(Context context){
        return randomAssetUri(context, null);
    }

    private static String pickAssetUriExcept(String except){
        Context context = AppComponents.getInstance().getContext();
        Uri u = randomAssetUri(context, null);
        // Draws again with a fresh random index until the result differs from the excluded path.
        if(except != null && except.equals(u.toString())){
            return pickAssetUriExcept(except);
        }else{
            return u.toString();
        }
    }

    private static Uri randomAssetUri(Context context, Long seed){
        AssetManager am = context.getAssets();
        try {
            String[] files = am.list("background_image");
            // A null seed uses an unseeded Random; a given seed over the same file list always
            // selects the same index.
            final String assetFile = files[(seed == null ? new Random() : new Random(seed)).nextInt(files.length)];
            // The path is relative to the asset root, matching the folder that was listed.
            return AssetUris.fromPath("background_image/" + assetFile);
        } catch (IOException e) {
            timber.log.Timber.e(e, "exception:");
        }
        // Reached only after an IOException from listing the assets.
        return null;
    }

    public static String getWallpaperPath(){
        Context context = AppComponents.getInstance().getContext();
        return PrefStore.getDefault().getString(context.getString(R.string.a1_), "");
    }

    public static void setWallpaperPath(String path){
        Context context = AppComponents.getInstance().getContext();
        PrefStore.getDefault().putString(context.getString(R.string.a1_), path);
    }

    public static void setGlobalWallpaperId(int id){ PrefStore.getDefault().putInt("global_wallpaper_id", id); }

    /**
     * Returns -1 when no id has been stored.
     */
    public static int getGlobalWallpaperId(){ return PrefStore.getDefault().getInt("global_wallpaper_id", -1);}

    public static void setWallpaperEnabled(boolean enabled){
        Context context = AppComponents.getInstance().getContext();
        PrefStore.getDefault().putBoolean(context.getString(R.string.a19), enabled);
    }

    public static boolean isWallpaperEnabled(){
        Context context = AppComponents.getInstance().getContext();
        return PrefStore.getDefault().getBoolean(context.getString(R.string.a19), false);
    }

    public static String saveWallpaper(String path){
        try {
            File dir = AppComponents.getInstance().getContext().getDir("wallpaper", Context.MODE_PRIVATE);
            if(!dir.exists()){
                dir.mkdirs();
            }
            // Blocks the calling thread until the download emits; single throws unless exactly one
            // file arrives, and the catch below then returns null.
            File downloadFile = ImageFileFetcher.downloadFile(path).toBlocking().single();
            // Reuses the downloaded file's name, so a later download with the same name overwrites
            // this copy.
            File newFile = new File(dir, downloadFile.getName());
            com.google.common.io.Files.copy(downloadFile, newFile);
            WallpaperRecord record = new WallpaperRecord();
            Uri uri = Uri.fromFile(newFile);
            // The record holds the file URI of the private copy, not the source path, and the same
            // string is returned to the caller.
            record.uri = uri.toString();
            DataRepository.getInstance().saveWallpaper(record);
            return uri.toString();
        } catch (Exception e) {
            timber.log.Timber.e(e, "save wallpaper failed");
            return null;
        }
    }
}
