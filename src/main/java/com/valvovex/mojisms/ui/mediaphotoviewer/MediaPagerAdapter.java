package com.valvovex.mojisms.ui.mediaphotoviewer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.app.FragmentManager;

import com.android.ex.photo.fragments.PhotoViewFragment;
import com.valvovex.mojisms.ui.photoviewer.BuglePhotoViewFragment;

/**
 * Pager adapter over a MediaStore cursor; every page is a BuglePhotoViewFragment.
 */
public class MediaPagerAdapter extends com.android.ex.photo.a.c_2 {
    public MediaPagerAdapter(Context context, FragmentManager fm, Cursor cursor, float displayWidth, boolean enableSwipe) {
        super(context, fm, cursor, displayWidth, enableSwipe);
    }

    @Override
    protected PhotoViewFragment a(Intent intent, int position, boolean isUri) {
        return BuglePhotoViewFragment.newInstance(intent, position, isUri);
    }

    @Override
    public String b() {
        return MediaColumns.DATA;
    }

    @Override
    public String d(Cursor cursor) {
        return a(cursor, MediaColumns.MIME_TYPE);
    }

    /**
     * Both b(Cursor) and c(Cursor) read the DATA column, so one file path serves for both values
     * on each page.
     */
    @Override
    public String b(Cursor cursor) {
        return a(cursor, MediaColumns.DATA);
    }

    @Override
    public String c(Cursor cursor) {
        return a(cursor, MediaColumns.DATA);
    }
}
