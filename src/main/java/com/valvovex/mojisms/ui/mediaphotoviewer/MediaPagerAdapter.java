/*
 * Turns the media cursor into photo pages. Each row becomes a BuglePhotoViewFragment, and the
 * row's file path from the DATA column serves as its id, its photo uri and its thumbnail uri.
 * MIME_TYPE gives the content type. The controller builds this adapter in createPhotoPagerAdapter
 * and passes its full-screen thumbnail flag as enableSwipe.
 */
package com.valvovex.mojisms.ui.mediaphotoviewer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.app.FragmentManager;

import com.android.ex.photo.fragments.PhotoViewFragment;
import com.valvovex.mojisms.ui.photoviewer.BuglePhotoViewFragment;

public class MediaPagerAdapter extends com.android.ex.photo.adapters.PhotoPagerAdapter {
    public MediaPagerAdapter(Context context, FragmentManager fm, Cursor cursor, float displayWidth, boolean enableSwipe) {
        super(context, fm, cursor, displayWidth, enableSwipe);
    }

    @Override
    protected PhotoViewFragment createPhotoViewFragment(Intent intent, int position, boolean isUri) {
        return BuglePhotoViewFragment.newInstance(intent, position, isUri);
    }

    @Override
    public String getRowIdColumnName() {
        // Rows are identified by file path rather than a numeric id, so the id matches the value
        // getPhotoUri returns for the same row.
        return MediaColumns.DATA;
    }

    @Override
    public String getContentType(Cursor cursor) {
        return getString(cursor, MediaColumns.MIME_TYPE);
    }

    /**
     * Both getPhotoUri(Cursor) and getThumbnailUri(Cursor) read the DATA column, so one file path serves for both values
     * on each page.
     */
    @Override
    public String getPhotoUri(Cursor cursor) {
        return getString(cursor, MediaColumns.DATA);
    }

    @Override
    public String getThumbnailUri(Cursor cursor) {
        return getString(cursor, MediaColumns.DATA);
    }
}
